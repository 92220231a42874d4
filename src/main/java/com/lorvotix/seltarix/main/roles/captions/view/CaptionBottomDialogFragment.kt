/*
 * Shows a bottom sheet that lists the caption languages from VmCaptions, marks the current one and
 * reports a pick through onLanguageUpdate. onCreateView inflates the language-change layout and
 * sets its title and icon for captions, and onViewCreated fills the list. onStart then opens the
 * sheet fully and turns a move to the hidden state into onCanceled.
 */
package com.lorvotix.seltarix.main.roles.captions.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.DrawableIds
import com.lorvotix.seltarix.main.ui.languages.LanguageAdapter
import com.lorvotix.seltarix.R.layout as LayoutIds
import com.lorvotix.seltarix.R.string as StringResIds
import com.lorvotix.seltarix.R.style as StyleIds
import app.ui.ids.ViewIds2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvotix.seltarix.main.roles.captions.interaction.VmCaptions
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

/**
 * The defaults give the no-argument constructor that the system recreates the sheet with; that
 * sheet has no view model and so no languages to choose from.
 */
class CaptionBottomDialogFragment(
    private val viewModel: VmCaptions? = null,
    private val onLanguageUpdate: (LanguageInfo) -> Unit = {},
    private val onCanceled: () -> Unit = {}
) : BottomSheetDialogFragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var behavior : BottomSheetBehavior<View>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads the style when it builds its dialog, so it has to be set here
        // rather than once the view exists.
        setStyle(DialogFragment.STYLE_NORMAL, StyleIds.CaptionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            LayoutIds.bottom_sheet_dialog_language_change, container, false
        )
        val moderationTitle = view.findViewById<TextView>(ViewIds2.textLanguageSelection)
        val captionsIcon = view.findViewById<ImageView>(ViewIds2.iconImage)
        moderationTitle.text = requireContext().getString(StringResIds.dialog_captioning_language_audience)
        captionsIcon.setImageResource(DrawableIds.ic_captions)
        return view
    }

    override fun onStart() {
        super.onStart()
        // BottomSheetBehavior.from throws IllegalArgumentException unless this parent carries a
        // BottomSheetBehavior, so the lookup waits until onStart, when the view sits inside the
        // sheet container.
        val parent = (requireView().parent as View)
        behavior = BottomSheetBehavior.from(parent)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        behavior.addBottomSheetCallback(object:BottomSheetBehavior.BottomSheetCallback(){
            override fun onSlide(bottomSheet: View, slideOffset: Float) { }
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the hidden state counts as cancelling; dragging to collapsed leaves the
                // sheet open and calls nothing.
                if (newState == BottomSheetBehavior.STATE_HIDDEN){
                    onCanceled()
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(ViewIds2.languageList)
        // Without a view model, both the list and the selection are empty, so a recreated sheet
        // shows zero rows.
        recyclerView.adapter = prepareLanguageList(viewModel?.language, onLanguageUpdate)
        super.onViewCreated(view, savedInstanceState)
    }

    fun prepareLanguageList(
        chosenLang: LanguageInfo?,
        onLangSelected: (LanguageInfo) -> Unit
    ): LanguageAdapter {
        // The adapter argument of the callback is ignored and only the chosen LanguageInfo is
        // passed on; setSelectedLanguage marks the earlier choice.
        return LanguageAdapter(viewModel?.captionLanguages.orEmpty(), null, false) { adapter, selection -> onLangSelected(selection) }.apply { setSelectedLanguage(chosenLang) }
    }

    // Only the base handling runs here; onCanceled comes only from the hidden-state callback added
    // in onStart.
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    companion object
}
