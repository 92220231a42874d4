/*
 * Shows the captioning language list when the listenable-session view model sends language
 * updates, and disables the picker when told to. The list is filled from vm.captionLanguages with
 * nothing preselected and selection disabled, and picks are passed to onLangSelected.
 * languageStatus is observed too, but its handler does nothing.
 */
package com.lorvotix.seltarix.main.ui.delegates

import com.lorvotix.seltarix.core.utils.exhaustive
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.EventsLanguageInOut
import com.lorvotix.seltarix.main.session.BaseVmListenableSession
import com.lorvotix.seltarix.main.showLanguageList
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import app.ui.ids.BaseSessionFragment
import common.Logger
import com.lorvotix.seltarix.R

class CaptioningLanguagePickerDelegate(
    private val picker: WidgetLanguageList,
    private val fragment: BaseSessionFragment,
    private val vm: BaseVmListenableSession<*>,
    private val onLangSelected: (LanguageInfo) -> Unit,
) {
    init {
        vm.apply {
            // Both observers are bound to the view lifecycle, so they stop with the fragment's
            // view.
            languageStatus.observe(fragment.viewLifecycleOwner, ::onInitEvent)
            languageUpdates.observe(
                fragment.viewLifecycleOwner,
                ::onLangPickerEvent,
            )
        }
    }

    private fun onInitEvent(event: EventsLanguageInOut.Audience.InitLangPicker) {}

    /**
     * exhaustive turns the when into an expression, so every event subtype must have a branch;
     * InitLangPicker reaching this path is only logged.
     */
    private fun onLangPickerEvent(event: EventsLanguageInOut.Audience) {
        when (event) {
            is EventsLanguageInOut.Audience.Disable -> disablePicker()
            is EventsLanguageInOut.Audience.ShowPicker -> {
                showPicker(vm.captionLanguages, null, event.showLanguageList)
            }

            is EventsLanguageInOut.Audience.InitLangPicker -> {
                Logger.instance.warn("unhandled event: $event")
            }
        }.exhaustive
    }

    private fun showPicker(allLanguages: List<LanguageInfo>, lang: LanguageInfo?, showFullList: Boolean) {
        picker.title = fragment.getString(R.string.select_captioning_language)

        // A copy of the list is passed, so the widget never holds the view model's list itself.
        picker.setLanguagesSimple(
            allLanguages.toList(),
            lang,
            selectionDisabled = true,
            onLangSelected = onLangSelected,
        )

        picker.apply {
            // showLanguageList opens the full list; otherwise showView only makes the widget
            // visible.
            if (showFullList) showLanguageList() else showView()
        }

        fragment.updateNavBarIconColorOnWidgetOpened()
    }

    /**
     * Only disables input; the widget stays on screen.
     */
    private fun disablePicker() {
        picker.isEnabled = false
    }
}
