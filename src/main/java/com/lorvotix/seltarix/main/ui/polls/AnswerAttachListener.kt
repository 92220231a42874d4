/*
 * Keeps a theme callback registered with the shared theme manager only while a view is attached to
 * a window: attaching adds it and detaching removes it.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.View
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class AnswerAttachListener(
    private val applyTheme: (SeltarixThemeManager.AppTheme) -> Unit,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        SeltarixThemeManager.themeManager.addListener(applyTheme)
    }

    override fun onViewDetachedFromWindow(v: View) {
        SeltarixThemeManager.themeManager.removeListener(applyTheme)
    }
}
