/*
 * Links a theme callback to a view's attach state: attaching adds it to SeltarixThemeManager and
 * detaching removes the same stored function, so the manager holds it only while the view is
 * shown.
 */
package com.lorvotix.seltarix.main.ui.polls

import android.view.View
import android.view.View.OnAttachStateChangeListener

import com.lorvotix.seltarix.core.themes.SeltarixThemeManager

class TitleAnswersThemeListener(
    private val applyTheme: (SeltarixThemeManager.AppTheme) -> Unit
) : OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        SeltarixThemeManager.addListener(applyTheme)
    }

    override fun onViewDetachedFromWindow(v: View) {
        SeltarixThemeManager.removeListener(applyTheme)
    }
}
