package common

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.lorvotix.seltarix.R

/**
 * Asks whether to open a sponsor's link in the browser.
 */
class LinkDialogFragment() : DialogFragment() {

    // The url rides in the arguments, so the dialog the system recreates shows it too.
    constructor(url: String) : this() {
        arguments = bundleOf("url" to url)
    }

    private val url: String
        get() = requireArguments().getString("url").orEmpty()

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
