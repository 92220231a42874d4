/*
 * Holds two colour resource ids and hands them out unchanged; choosing between them is left to the
 * caller.
 */
package app.ui.ids

import androidx.annotation.ColorRes

/**
 * The colour resource a view takes in the light theme and the one it takes in the dark theme.
 */
class ThemeColorPair(@ColorRes private val light: Int, @ColorRes private val dark: Int) {
    fun light(): Int = light

    fun dark(): Int = dark
}
