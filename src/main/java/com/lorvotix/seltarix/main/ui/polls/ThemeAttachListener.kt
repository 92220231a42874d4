/*
 * Keeps a theme callback registered with the theme manager only while the view is attached to a
 * window, so detached views stop receiving theme changes.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.View
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class ThemeAttachListener(
    private val themeListener: (SeltarixThemeManager.AppTheme) -> Unit
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        SeltarixThemeManager.addThemeListener(themeListener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        SeltarixThemeManager.removeThemeListener(themeListener)
    }
}
