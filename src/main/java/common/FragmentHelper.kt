/*
 * Small helpers for fragments and text views: hiding the keyboard, checking landscape orientation,
 * and scrolling a text view to its end.
 */
package common

import android.content.res.Configuration
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.ids.KeyboardUtils

/** Hides the soft keyboard of the fragment's window. */
fun Fragment.hideKeyboard() = KeyboardUtils.closeKeyboard(this)

val Fragment.isLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** Scrolls the text so that its last line is visible. */
fun TextView.scrollLastLineIntoView() {
    // Passing the text length as the offset scrolls until the point after the last character is
    // visible.
    bringPointIntoView(length())
}
