/*
 * A DialogFragment that inflates the given layout and has a helper to resize its window.
 */
package common

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment with its content layout, which can size its window.
 */
abstract class BaseDialogFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {

    fun setDialogSize(newWidth: Int, newHeight: Int) {
        // Does nothing before the dialog or its window exists.
        dialog?.window?.setLayout(newWidth, newHeight)
    }
}
