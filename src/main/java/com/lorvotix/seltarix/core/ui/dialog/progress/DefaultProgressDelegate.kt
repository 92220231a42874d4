/*
 * Keeps at most one progress dialog per fragment. showProgress builds it from a string resource
 * and stores it, and dismissProgress dismisses it and clears the field so the next showProgress
 * can create a new one.
 */
package com.lorvotix.seltarix.core.ui.dialog.progress

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResultListener
import common.ProgressDialog
import common.createProgressDialog

class DefaultProgressDelegate(private val fragment: Fragment) {

    private var progressDialog: ProgressDialog? = null

    fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    fun showProgress(
        @StringRes progressTextResId: Int,
        canCancel: Boolean,
        onCancel: (() -> Unit)?,
    ) {
        if (progressDialog != null) {
            return
        }
        // requireContext throws if the fragment is not attached to a context.
        val text = fragment.requireContext().getString(progressTextResId)
        val progress = createProgressDialog(fragment, text, canCancel)
        progress.setFragmentResultListener("cancel") { _, _ ->
            onCancel?.invoke()
            // The listener removes itself, so onCancel fires at most once per dialog.
            progress.clearFragmentResultListener("cancel")
        }
        progressDialog = progress
    }
}
