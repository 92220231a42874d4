/*
 * Shows a progress dialog over a fragment, with its text passed in the arguments bundle, and
 * reports a cancel through the fragment result API under the key cancel.
 */
package common

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.lorvotix.seltarix.R

/**
 * The progress dialog: the dots animation and a text. Cancelling it (back, or a touch outside when
 * it is cancelable) posts the "cancel" result.
 */
class ProgressDialog : BaseDialogFragment(R.layout.dialog_progress) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when there are no arguments, so the dialog must be created
        // through createProgressDialog or otherwise be given the text bundle.
        view.findViewById<TextView>(R.id.tv_progress_title).text = requireArguments().getString(TEXT_KEY)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Only a cancel posts the result; a dismiss made in code does not reach onCancel.
        setFragmentResult("cancel", Bundle.EMPTY)
    }

    companion object {
        const val TEXT_KEY = "progressText"
    }
}

/** Shows a progress dialog with the text over the fragment. */
fun createProgressDialog(fragment: Fragment, text: String, canCancel: Boolean): ProgressDialog =
    ProgressDialog().apply {
        // The arguments are set before show, so they are present when the view is created and are
        // kept if the dialog is recreated.
        arguments = bundleOf(ProgressDialog.TEXT_KEY to text)
        isCancelable = canCancel
        show(fragment.childFragmentManager, ProgressDialog::class.java.name)
    }
