/*
 * Normal and fullscreen modes differ only in isActivated, false or true; the text and other
 * properties stay as set.
 */
package com.lorvotix.seltarix.main.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text control of the interpreter's control panel (a language button); in fullscreen mode it shows
 * its activated state (light over the video).
 */
class ControlLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    fun setNormalMode() {
        isActivated = false
    }

    fun setFullscreenMode() {
        isActivated = true
    }
}
