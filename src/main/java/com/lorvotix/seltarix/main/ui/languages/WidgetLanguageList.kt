/*
 * A vertical layout that puts a toolbar, with a back button and a title, above a RecyclerView of
 * languages. The constructor inflates the layout, reads backIcon from the WidgetLanguageList
 * style, and pads the toolbar and list for system window insets. setLanguagesSimple and
 * setLanguagesWithSelection both pass through setLanguagesInternal. That method orders the list
 * with filterLanguages, installs a new LanguageAdapter, and records the item the user taps.
 */
package com.lorvotix.seltarix.main.ui.languages

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.lorvotix.seltarix.main.R

class WidgetLanguageList(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * NONE_LANGUAGE, SRC_LANGUAGE and FLOR_LANGUAGE are per-instance values built the same way as
     * the bottom sheet's companion ones.
     */
    val NONE_LANGUAGE = LanguageInfo("NONE", "None")

    class WidgetLanguageComparator : Comparator<LanguageInfo> {
        override fun compare(p0: LanguageInfo, p1: LanguageInfo): Int {
            return compareValues(p0.langName, p1.langName)
        }
    }

    var SRC_LANGUAGE = LanguageInfo("SRC", "source")
    var FLOR_LANGUAGE = LanguageInfo("SRC", "Floor")

    /**
     * Replaced in init by the backIcon style attribute when one is set; later changes do not
     * update the already-configured button.
     */
    var backIcon: Int = R.drawable.ic_logout_caption_logout

    private val recyclerView: RecyclerView
    private val titleView: TextView

    var onCancelClicked: (() -> Unit)? = null

    /**
     * Reads and writes titleView directly, so it is only usable after init has assigned titleView.
     */
    var title: String
        get() = titleView.text?.toString() ?: ""
        set(value) {
            titleView.text = value
        }

    /**
     * Set only when the user taps an item, not by the initial setSelectedLanguage, and cleared
     * each time a new list is set.
     */
    var lastSelectedLanguage: LanguageInfo? = null

    /**
     * Unlike the bottom sheet, None goes to the end and never becomes Off. For example, [German,
     * None, source, English, Floor] becomes [Floor, source, English, German, None].
     */
    fun filterLanguages(
        languages: List<LanguageInfo>
    ): List<LanguageInfo> {
        val containsNone = languages.contains(NONE_LANGUAGE)
        val containsSrc = languages.contains(SRC_LANGUAGE)
        val containsFlor = languages.contains(FLOR_LANGUAGE)

        val list = mutableListOf<LanguageInfo>()
        list.addAll(languages.sortedWith(WidgetLanguageComparator()))

        if (containsNone) {
            // remove drops only the first equal item, so repeated special entries remain among the
            // sorted names.
            list.remove(NONE_LANGUAGE)
        }
        if (containsSrc) {
            list.remove(SRC_LANGUAGE)
        }
        if (containsFlor) {
            list.remove(FLOR_LANGUAGE)
        }
        if (containsNone) {
            list.add(NONE_LANGUAGE)
        }
        if (containsSrc) {
            list.add(0, SRC_LANGUAGE)
        }
        if (containsFlor) {
            list.add(0, FLOR_LANGUAGE)
        }

        return list
    }

    fun setLanguagesInternal(
        languages: List<LanguageInfo>,
        currentLanguageInfo: LanguageInfo?,
        currentSelection: LanguageSelection?,
        selectionDisabled: Boolean,
        onLangSelected: (LanguageInfo) -> Unit
    ) {
        // Cleared before the new adapter is built, so a tap from a previous list is not reported
        // against this one.
        lastSelectedLanguage = null

        val languageToSelect = filterLanguages(languages)

        // selectionDisabled is handed to LanguageAdapter unchanged; this class does not itself
        // block taps.
        val adapter =
            LanguageAdapter(
                languageToSelect,
                currentSelection,
                selectionDisabled
            ) { adapter, selected ->
                onLangSelected.invoke(selected)
                adapter.setSelectedLanguage(selected)
                lastSelectedLanguage = selected
            }
        adapter.setSelectedLanguage(currentLanguageInfo)
        // Each call installs a fresh adapter, discarding the previous list and its highlight.
        recyclerView.adapter = adapter
    }

    fun setLanguagesSimple(
        languages: List<LanguageInfo>,
        currentLanguageInfo: LanguageInfo?,
        selectionDisabled: Boolean,
        onLangSelected: (LanguageInfo) -> Unit
    ) {
        // Passes no LanguageSelection, leaving the adapter only the current language to mark.
        setLanguagesInternal(
            languages,
            currentLanguageInfo,
            null,
            selectionDisabled,
            onLangSelected
        )
    }

    fun setLanguagesWithSelection(
        languages: List<LanguageInfo>,
        currentLanguageInfo: LanguageInfo?,
        currentSelection: LanguageInfo?,
        selectionDisabled: Boolean,
        onLangSelected: (LanguageInfo) -> Unit
    ) {
        setLanguagesInternal(
            languages,
            currentLanguageInfo,
            currentSelection?.let(LanguageSelection::Selected),
            selectionDisabled,
            onLangSelected
        )
    }

    init {
        // Inflating with this as root adds the layout's views as children of this LinearLayout.
        val view = inflate(context, R.layout.widget_language_selection, this)

        orientation = VERTICAL

        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.WidgetLanguageList, 0, 0
        )
        // The finally block recycles the TypedArray even if reading the attribute fails.
        try {
            backIcon =
                a.getResourceId(R.styleable.WidgetLanguageList_backIcon, R.drawable.ic_logout_caption_logout)
        } finally {
            a.recycle()
        }

        recyclerView = view.findViewById<RecyclerView>(R.id.rvLanguages).apply {
            setHasFixedSize(true)
        }

        view.findViewById<ImageButton>(R.id.btnToolbarBack).run {
            setImageResource(backIcon)
            setOnClickListener {
                // Does nothing if no host has set onCancelClicked.
                onCancelClicked?.invoke()
            }
        }

        view.findViewById<ViewGroup>(R.id.languageListToolbar).let { toolbar ->
            view.setOnApplyWindowInsetsListener { _, insets ->
                toolbar.updatePadding(top = insets.systemWindowInsetTop)
                // The insets are returned unconsumed after padding, so other views can still apply
                // them.
                recyclerView.updatePadding(bottom = insets.systemWindowInsetBottom)
                insets
            }

            titleView = toolbar.findViewById(R.id.tvToolbarTitle)
        }
    }
}
