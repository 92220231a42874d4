/*
 * Shows a dialog whose message is the URL; the positive button opens it through an ACTION_VIEW
 * intent, and the negative button only dismisses the dialog.
 */
package common

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.lorvotix.seltarix.R

/**
 * Asks whether to open a sponsor's link in the browser.
 */
class LinkDialogFragment(private val url: String) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.sponsor_link_title)
            .setMessage(url)
            .setPositiveButton(R.string.sponsor_link_open) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .setNegativeButton(R.string.sponsor_link_cancel, null)
            .create()
}
