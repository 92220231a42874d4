/*
 * Resolves the resource as a colour state list, so colours per view state, such as a disabled one,
 * carry over to the text view.
 */
package app.ui.ids

import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * Gives a text view the text colour of a theme colour resource.
 */
class TextAppearanceApplier(private val view: TextView) {
    fun apply(resId: Int) {
        view.setTextColor(ContextCompat.getColorStateList(view.context, resId))
    }
}
