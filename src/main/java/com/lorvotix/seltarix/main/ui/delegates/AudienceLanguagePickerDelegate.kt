/*
 * Keeps the audience language button and the language list widget in step with a session view
 * model. Two LiveData streams drive it: one sets the button's label, icon and accessibility text,
 * and the other shows, opens or disables the picker. A language chosen in the list goes straight
 * to the onLangSelected callback supplied by the caller.
 */
package com.lorvotix.seltarix.main.ui.delegates

import common.Logger
import app.ui.ids.BaseSessionFragment
import app.ui.ids.LanguageFormatter
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.core.utils.identity
import com.lorvotix.seltarix.core.utils.showView
import com.lorvotix.seltarix.main.EventsLanguageInOut
import com.lorvotix.seltarix.main.extensions.replaceSourceWithFloor
import com.lorvotix.seltarix.main.session.BaseVmListenableSession
import com.lorvotix.seltarix.main.showLanguageList
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import com.lorvotix.seltarix.main.ui.views.CompactButtonView

class AudienceLanguagePickerDelegate(
    private val btnInLanguage: CompactButtonView,
    private val picker: WidgetLanguageList,
    private val fragment: BaseSessionFragment,
    vm: BaseVmListenableSession<*>,
    private val onLangSelected: (LanguageInfo) -> Unit
) {

    init {
        // Both streams are observed with the fragment's view lifecycle, so updates stop when its
        // view is destroyed; the delegate must be created while that view exists.
        vm.languageStatus.observe(fragment.viewLifecycleOwner) { onInitEvent(it) }
        vm.languageUpdates.observe(fragment.viewLifecycleOwner) { onLangPickerEvent(it) }
    }

    private fun onInitEvent(event: EventsLanguageInOut.Audience.InitLangPicker) {
        val info = event.info
        val context = btnInLanguage.context
        val languageName = LanguageFormatter.format(info, context).replaceSourceWithFloor()
        btnInLanguage.setLanguage(languageName, LanguageFormatter.iconFor(info))
        // The same formatted name feeds both the visible label and the content description, so
        // screen readers announce what is shown.
        btnInLanguage.contentDescription = fragment.getString(R.string.cd_btn_change_in_lang, languageName)
    }

    /**
     * Any other Audience event is only logged as a warning and changes nothing on screen.
     */
    private fun onLangPickerEvent(event: EventsLanguageInOut.Audience) = when (event) {
        is EventsLanguageInOut.Audience.Disable -> disablePicker()
        is EventsLanguageInOut.Audience.ShowPicker -> showLanguagePicker(event.languages, event.selected, event.isOpen)
        else -> Logger.warn("unhandled event: $event")
    }.identity()

    private fun showLanguagePicker(languages: List<LanguageInfo>, selected: LanguageInfo?, isOpen: Boolean) {
        picker.run {
            title = fragment.getString(R.string.select_audience_language)
            setLanguagesSimple(languages, selected, selectionDisabled = false, onLangSelected = onLangSelected)
            // An open request expands the list through showLanguageList; otherwise the widget is
            // only made visible.
            if (isOpen) picker.showLanguageList() else showView()
        }
        // This runs on every show, whether or not the list was opened.
        fragment.updateNavBarIconColorOnWidgetOpened()
    }

    private fun disablePicker() {
        // Only disables the widget; its visibility and its language list stay as they were.
        picker.isEnabled = false
    }
}
