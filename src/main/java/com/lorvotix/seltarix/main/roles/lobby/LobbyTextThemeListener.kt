/*
 * Keeps a theme callback registered with the theme manager only while the lobby text view is
 * attached, by adding the same lambda on attach and removing it on detach.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.view.View
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class LobbyTextThemeListener(
    private val listener: (SeltarixThemeManager.AppTheme) -> Unit,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        SeltarixThemeManager.addThemeListener(listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        SeltarixThemeManager.removeThemeListener(listener)
    }
}
