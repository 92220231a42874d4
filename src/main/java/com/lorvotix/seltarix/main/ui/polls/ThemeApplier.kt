/*
 * Recolors one view for the current app theme when invoked as a theme callback. It picks the light
 * or dark color from its pair, then dispatches on the view's widget type to a tinting or styling
 * helper.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import android.widget.ImageView
import app.ui.ids.CompoundButtonTinter
import app.ui.ids.TextViewStyles
import app.ui.ids.ThemeColorPair
import app.ui.ids.ViewTintHelper
import app.ui.ids.ImageViewExtensionsKt.applyImageResource
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class ThemeApplier(
    private val view: View,
    private val colorPair: ThemeColorPair
) : (SeltarixThemeManager.AppTheme) -> Unit {
    fun applyTheme(theme: SeltarixThemeManager.AppTheme) {
        // This when is used as an expression with no else branch, so it must be exhaustive, and
        // any new AppTheme value needs its own branch here.
        val targetColor = when (theme) {
            SeltarixThemeManager.AppTheme.Light -> colorPair.light()
            SeltarixThemeManager.AppTheme.Dark -> colorPair.dark()
        }

        when {
            // Branch order matters because CheckBox and RadioButton are Buttons and Button is a
            // TextView. The compound-button checks must come first so these views get the tint
            // rather than the text style.
            view is CheckBox -> CompoundButtonTinter.applyTint(view, targetColor)
            view is RadioButton -> CompoundButtonTinter.applyTint(view, targetColor)
            view is Button -> TextViewStyles.applyStyle(view, targetColor)
            view is TextView -> TextViewStyles.applyStyle(view, targetColor)
            view is ImageView -> applyImageResource(view, targetColor)
            else -> ViewTintHelper.applyTint(view, targetColor)
        }

        // Remove elevation for button with id btnEnableIncomingVideo
        if (view.toString().contains("btnEnableIncomingVideo")) {
            view.elevation = 0f
        }
        view.elevation
    }

    override fun invoke(theme: SeltarixThemeManager.AppTheme) {
        applyTheme(theme)
    }
}
