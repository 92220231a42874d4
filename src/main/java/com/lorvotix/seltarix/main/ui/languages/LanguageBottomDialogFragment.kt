/*
 * Shows a bottom sheet of languages and passes the one the user taps to a callback from the
 * constructor. A host first calls one of the show* methods. That method stores a header title and
 * icon, orders the list through prepareLanguages, and builds a LanguageAdapter in setLanguages.
 * The Android view lifecycle then uses that state: onCreateView fills the header, onViewCreated
 * attaches the stored adapter, and onStart expands the sheet. Hiding the sheet or cancelling the
 * dialog calls onCanceled.
 */
package com.lorvotix.seltarix.main.ui.languages

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorvotix.seltarix.core.utils.isNotNullOrEmpty
import com.lorvotix.seltarix.main.R

/**
 * Callbacks arrive through the constructor. Title, icon and list come from one of the show*
 * methods, which must run before the view is created. The defaults give the no-argument
 * constructor that the system recreates the sheet with; that sheet has no list to choose from.
 */
class LanguageBottomDialogFragment(
    private val screenName: String = "",
    private val onIncomingLanguageUpdate: (LanguageInfo) -> Unit = {},
    private val onOutgoingLanguageUpdate: (LanguageInfo) -> Unit = {},
    private val onCaptioningLanguageChanged: (LanguageInfo) -> Unit = {},
    private val onCanceled: () -> Unit = {}
) : BottomSheetDialogFragment() {

    // Header text; onCreateView sets the header views only when it passes isNotNullOrEmpty,
    // otherwise the layout's own header stays.
    private var title: String? = null
    // A value of -1 makes onCreateView use icon_audio instead of a caller-chosen drawable.
    private var iconResId: Int = -1

    // Assigned in onStart from the sheet container, so it must not be read before the dialog
    // starts.
    lateinit var behavior: BottomSheetBehavior<View>
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: LanguageAdapter

    private val languageItems: MutableList<LanguageInfo> = mutableListOf()

    // Orders by langName with compareValues, which is case-sensitive string order, so "source"
    // sorts after capitalized names such as "Floor".
    class LanguageInfoComparator : Comparator<LanguageInfo> {
        override fun compare(p0: LanguageInfo, p1: LanguageInfo): Int {
            return compareValues(p0.langName, p1.langName)
        }
    }

    companion object {
        /**
         * OFF_LANGUAGE and NONE_LANGUAGE share the code "NONE", and SRC_LANGUAGE and FLOR_LANGUAGE
         * share "SRC"; they differ only in display name.
         */
        val OFF_LANGUAGE = LanguageInfo("NONE", "Off")
        val NONE_LANGUAGE = LanguageInfo("NONE", "None")
        var SRC_LANGUAGE = LanguageInfo("SRC", "source")
            private set
        var FLOR_LANGUAGE = LanguageInfo("SRC", "Floor")
            private set

        /** The caption choices under the names the session screens use. */
        val captionsOff get() = OFF_LANGUAGE
        val floorCaptions get() = FLOR_LANGUAGE

        /**
         * Both defaults resolve to the same Off entry.
         */
        fun selectedDefault() = OFF_LANGUAGE

        fun defaultOptionInfo() = OFF_LANGUAGE

        fun floorLanguageInfo() = FLOR_LANGUAGE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CaptionDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(
            R.layout.bottom_sheet_dialog_language_change,
            container, false
        )
        if (title.isNotNullOrEmpty()) {
            val tv = root.findViewById<TextView>(R.id.textLanguageSelection)
            val image = root.findViewById<ImageView>(R.id.iconImage)
            tv.text = title
            if (iconResId == -1) {
                image.setImageResource(R.drawable.icon_audio)
            } else {
                image.setImageResource(iconResId)
            }
        }

        return root
    }

    override fun onStart() {
        super.onStart()
        // The fragment view's parent is the sheet container that BottomSheetBehavior is attached
        // to.
        val parent = requireView().parent as View
        behavior = BottomSheetBehavior.from(parent)
        behavior.state = STATE_EXPANDED
        behavior.state = STATE_EXPANDED

        // Reports a swipe that hides the sheet as a cancel; onCancel reports the other cancel
        // path.
        behavior.addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_HIDDEN) {
                    onCanceled()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }


    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCanceled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recyclerView = view.findViewById(R.id.languageList)

        // The adapter exists only if a show* method ran first; otherwise the list stays empty, as
        // in a sheet recreated by the system.
        if (::adapter.isInitialized) {
            recyclerView.adapter = adapter
        }
        super.onViewCreated(view, savedInstanceState)
    }

    // Sorts by name, then moves the special entries to the top. For example, [German, None,
    // source, English, Floor] sorts to [English, Floor, German, None, source]. Removing the
    // special entries leaves [English, German]. Re-adding them at index 0 gives [Floor, source,
    // English, German], and then None becomes Off when allowNone is set.
    fun prepareLanguages(
        languages: List<LanguageInfo>,
        allowNone: Boolean
    ): List<LanguageInfo> {
        val containsNone = languages.contains(NONE_LANGUAGE)
        val containsSrc = languages.contains(SRC_LANGUAGE)
        val containsFlor = languages.contains(FLOR_LANGUAGE)

        val list = mutableListOf<LanguageInfo>()
        list.addAll(languages.sortedWith(LanguageInfoComparator()))

        if (containsNone) {
            // remove drops only the first match, so duplicates of a special entry stay in the
            // sorted part.
            list.remove(NONE_LANGUAGE)
        }
        if (containsSrc) {
            list.remove(SRC_LANGUAGE)
        }
        if (containsFlor) {
            list.remove(FLOR_LANGUAGE)
        }
        // Inserted before Floor, so Floor ends up above source.
        if (containsSrc) {
            list.add(0, SRC_LANGUAGE)
        }
        if (containsFlor) {
            list.add(0, FLOR_LANGUAGE)
        }
        if (containsNone) {
            // Only the captioning dialog passes allowNone = true, which shows the None slot as
            // "Off".
            if (allowNone) {
                list.add(0, OFF_LANGUAGE)
            } else {
                list.add(0, NONE_LANGUAGE)
            }
        }
        return list
    }


    fun showCaptioningDialog(
        languages: List<LanguageInfo>,
        currentLang: LanguageInfo?,
        currentSelectedLang: LanguageInfo?,
        title: String
    ) {
        this.title = title
        // Each show* method sets iconResId every time, so a reused fragment does not keep an
        // earlier icon.
        iconResId = R.drawable.ic_captions
        setLanguages(
            languages,
            currentLang,
            currentSelectedLang?.let(LanguageSelection::Selected),
            onCaptioningLanguageChanged,
            true
        )
    }

    fun showIncomingDialog(
        languages: List<LanguageInfo>,
        currentLang: LanguageInfo?,
        currentSelectedLang: LanguageInfo?,
        title: String
    ) {
        this.title = title
        iconResId = -1
        setLanguages(
            languages,
            currentLang,
            currentSelectedLang?.let(LanguageSelection::Current),
            onIncomingLanguageUpdate
        )
    }

    fun showOutgoingDialog(
        languages: List<LanguageInfo>,
        currentLang: LanguageInfo?,
        currentSelectedLang: LanguageInfo?,
        title: String
    ) {
        this.title = title
        iconResId = R.drawable.ic_outgoing_language
        setLanguages(
            languages,
            currentLang,
            currentSelectedLang?.let(LanguageSelection::Selected),
            onOutgoingLanguageUpdate,
        )
    }

    fun showIncomingDialogWithoutIcon(
        availableLanguages: List<LanguageInfo>,
        currentIncomingLangInfo: LanguageInfo?,
        title: String
    ) {
        this.title = title
        iconResId = -1
        setLanguages(
            availableLanguages,
            currentIncomingLangInfo,
            null,
            onIncomingLanguageUpdate,
        )
    }

    // Replaces adapter each time. A view that already exists keeps the old adapter, because only
    // onViewCreated attaches it.
    fun setLanguages(
        languages: List<LanguageInfo>,
        currentIncomingLangInfo: LanguageInfo?,
        currentSelection: LanguageSelection?,
        onLangSelected: (LanguageInfo) -> Unit,
        allowNone: Boolean = false
    ) {
        val languageToSelect = prepareLanguages(languages, allowNone)

        adapter = LanguageAdapter(languageToSelect, currentSelection, false) { adapter, selected ->
            onLangSelected.invoke(selected)
            adapter.setSelectedLanguage(selected)
        }
        // Marks the current language without invoking onLangSelected.
        adapter.setSelectedLanguage(currentIncomingLangInfo)
    }
}
