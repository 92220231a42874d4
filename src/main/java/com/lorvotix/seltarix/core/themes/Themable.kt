/*
 * Colours the view at once, even when it is detached, then hands the same applier to an
 * attach-state listener; each call adds another listener.
 */
package com.lorvotix.seltarix.core.themes

import android.view.View
import app.ui.ids.ThemeColorPair
import com.lorvotix.seltarix.main.ui.polls.ThemeApplier
import com.lorvotix.seltarix.main.ui.polls.ThemeAttachListener

/**
 * Colours the view for the current theme now, and for each theme applied while it is attached.
 */
fun View.themable(colors: ThemeColorPair) {
    val applier = ThemeApplier(this, colors)
    applier(SeltarixThemeManager.currentTheme())
    addOnAttachStateChangeListener(ThemeAttachListener(applier))
}
