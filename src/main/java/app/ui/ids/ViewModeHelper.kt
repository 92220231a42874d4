/*
 * setMode takes a colour resource id, not a mode number, and resolves it with the view's own
 * context.
 */
package app.ui.ids

import android.view.View
import androidx.core.content.ContextCompat

/**
 * Tints a view's background with a theme colour resource.
 */
class ViewModeHelper(private val view: View) {
    fun setMode(mode: Int) {
        view.backgroundTintList = ContextCompat.getColorStateList(view.context, mode)
    }
}
