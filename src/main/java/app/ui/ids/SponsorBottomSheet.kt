/*
 * Shows a small bottom sheet with a sponsor button that closes the sheet and opens the stored url
 * in an app that can view it. The url lives in the fragment arguments, and the sheet is forced
 * fully expanded each time it starts.
 */
package app.ui.ids

import com.lorvotix.seltarix.R

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class SponsorBottomSheet() : BottomSheetDialogFragment() {

    // The url rides in the arguments, so the sheet the system recreates opens it too.
    constructor(url: String) : this() {
        arguments = bundleOf("url" to url)
    }

    /**
     * A missing url yields an empty string rather than null.
     */
    private val url: String
        get() = requireArguments().getString("url").orEmpty()

    lateinit var button: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CaptionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_dialog_sponsor_small, container, false)
        button = view.findViewById(R.id.sponsorButton)
        button.setOnClickListener { onSponsorClick(it) }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The behavior belongs to the parent of the inflated view, so setting it expanded opens
        // the sheet fully rather than at its peek height.
        val bottomSheet = requireView().parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onSponsorClick(view: View) {
        // Dismisses before launching; startActivity throws if no installed app handles the url.
        dismiss()
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
