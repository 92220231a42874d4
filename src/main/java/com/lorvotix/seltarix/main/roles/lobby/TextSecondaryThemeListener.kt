/*
 * Holds the secondary text's theme callback in the theme manager only while the view is attached,
 * adding and removing the same lambda instance so removal matches registration.
 */
package com.lorvotix.seltarix.main.roles.lobby

import android.view.View
import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class TextSecondaryThemeListener(
    private val listener: (SeltarixThemeManager.AppTheme) -> Unit,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        SeltarixThemeManager.addThemeListener(listener)
    }

    override fun onViewDetachedFromWindow(v: View) {
        SeltarixThemeManager.removeThemeListener(listener)
    }
}
