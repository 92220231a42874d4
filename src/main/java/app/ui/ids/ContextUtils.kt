/*
 * Finds the Activity behind a context and hides the soft keyboard from its focused view.
 */
package app.ui.ids

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import app.ui.ids.KeyboardUtils.hideKeyboard

object ContextUtils {
    /** Hides the soft keyboard of the activity the context belongs to. */
    fun hideKeyboard(context: Context) {
        // Follows baseContext through the wrappers until it reaches an Activity; with no activity,
        // or no focused view, null is passed to hideKeyboard.
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.firstOrNull { it is Activity } as Activity?
        activity?.currentFocus.hideKeyboard()
    }
}
