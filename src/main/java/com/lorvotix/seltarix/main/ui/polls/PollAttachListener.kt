/*
 * Adds the given theme callback to the shared theme manager when its view attaches to a window,
 * and removes it on detach.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.View
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class PollAttachListener(
    private val applyTheme: (SeltarixThemeManager.AppTheme) -> Unit,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        SeltarixThemeManager.themeManager.addListener(applyTheme)
    }

    override fun onViewDetachedFromWindow(v: View) {
        SeltarixThemeManager.themeManager.removeListener(applyTheme)
    }
}
