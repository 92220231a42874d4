/*
 * Keeps the speaker's incoming-language button in step with the view model. Construction
 * subscribes to vm.languageFlow, and every Changed event rewrites the button's text, content
 * description and enabled state from the event. Any other event kind from that flow is ignored.
 */
package com.lorvotix.seltarix.main.ui.delegates

import android.widget.TextView
import app.ui.ids.BaseSessionFragment
import com.lorvotix.seltarix.main.EventsLanguageInOut
import app.ui.ids.LanguageFormatter
import com.lorvotix.seltarix.R
import com.lorvotix.seltarix.main.roles.speaker.interaction.VmSpeaker
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList

class SpeakerLanguagePickerDelegate(
    private val btnInLanguage: TextView,
    private val picker: WidgetLanguageList,
    private val fragment: BaseSessionFragment,
    vm: VmSpeaker,
    private val onLangSelected: (LanguageInfo) -> Unit,
    private val onPickerShown: () -> Unit,
) {
    /**
     * Subscribes with the fragment's view lifecycle owner, not the fragment itself, so the
     * subscription follows the lifetime of the view.
     */
    init {
        vm.languageFlow.observe(
            fragment.viewLifecycleOwner,
            ::onLangPickerEvent
        )
    }

    private fun updateLanguageButton(
        info: LanguageInfo,
        enabled: Boolean,
    ) {
        val name = LanguageFormatter.format(info, btnInLanguage.context)
        btnInLanguage.text = name
        // The same formatted name fills both the visible text and the accessibility description
        // template, so the two cannot disagree.
        btnInLanguage.contentDescription = fragment.getString(R.string.cd_btn_change_in_lang, name)
        btnInLanguage.isEnabled = enabled
    }

    private fun onLangPickerEvent(e: EventsLanguageInOut.Speaker) {
        // Only Changed carries a language to show; every other kind falls into the empty else
        // branch.
        when (e) {
            is EventsLanguageInOut.Speaker.Changed -> updateLanguageButton(e.language, e.enabled)
            else -> {}
        }
    }
}
