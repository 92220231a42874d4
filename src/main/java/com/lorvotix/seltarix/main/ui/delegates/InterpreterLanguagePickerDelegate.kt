/*
 * Keeps the interpreter's incoming and outgoing language buttons in step with state events from
 * the interpreter view model, and opens the outgoing language picker on request. Init sets both
 * labels and enables each button, Change only relabels, and Languages fills and shows the picker.
 * A choice in the picker goes to onOutgoingLanguageSelected, and onPickerShown runs once the list
 * is open.
 */
package com.lorvotix.seltarix.main.ui.delegates

import android.widget.TextView
import com.lorvotix.seltarix.main.extensions.replaceSourceWithFloor
import com.lorvotix.seltarix.main.roles.interpreter.interaction.StateEvent
import com.lorvotix.seltarix.main.roles.interpreter.interaction.VmInterpreter
import com.lorvotix.seltarix.main.showLanguageList
import com.lorvotix.seltarix.main.ui.languages.LanguageInfo
import com.lorvotix.seltarix.main.ui.languages.WidgetLanguageList
import app.ui.ids.BaseSessionFragment
import app.ui.ids.LanguageFormatter as LanguageLabels
import com.lorvotix.seltarix.R

class InterpreterLanguagePickerDelegate(
    private val btnInLanguage: TextView,
    private val btnOutLanguage: TextView,
    private val picker: WidgetLanguageList,
    private val fragment: BaseSessionFragment,
    vm: VmInterpreter,
    private val onIncomingLanguageSelected: (LanguageInfo) -> Unit,
    private val onOutgoingLanguageSelected: (LanguageInfo) -> Unit,
    private val onPickerShown: () -> Unit,
) {
    init {
        vm.stateEvents.observe(
            fragment.viewLifecycleOwner,
            ::onLangPickerEvent,
        )
    }

    /**
     * The same replaced text is used for the label and the content description, so screen readers
     * hear what is shown.
     */
    private fun setInLanguageText(text: String) {
        btnInLanguage.text = text.replaceSourceWithFloor()

        btnInLanguage.contentDescription = fragment.getString(
            R.string.cd_btn_change_in_lang,
            text.replaceSourceWithFloor(),
        )
    }

    private fun setOutLanguageText(text: String) {
        btnOutLanguage.text = text.replaceSourceWithFloor()
        btnOutLanguage.contentDescription = fragment.getString(
            R.string.cd_btn_change_out_lang,
            text.replaceSourceWithFloor(),
        )
    }

    /**
     * Labels are formatted with the picker's context, and null languages are passed to the
     * formatter as they are.
     */
    private fun updateLanguages(inLanguage: LanguageInfo?, outLanguage: LanguageInfo?, inEnabled: Boolean, outEnabled: Boolean) {
        setInLanguageText(LanguageLabels.format(inLanguage, picker.context))
        setOutLanguageText(LanguageLabels.format(outLanguage, picker.context))

        btnInLanguage.isEnabled = inEnabled
        btnOutLanguage.isEnabled = outEnabled
    }

    /**
     * Unlike updateLanguages, the buttons keep the enabled state set by the last Init.
     */
    private fun updateLanguageLabels(inLanguage: LanguageInfo?, outLanguage: LanguageInfo?) {
        setInLanguageText(LanguageLabels.format(inLanguage, picker.context))
        setOutLanguageText(LanguageLabels.format(outLanguage, picker.context))
    }

    private fun onLangPickerEvent(event: StateEvent) {
        when (event) {
            // The incoming button is live when there is more than one session to listen to, the
            // outgoing one when any language can be spoken into.
            is StateEvent.Init ->
                updateLanguages(
                    event.incoming,
                    event.outgoing,
                    event.hasExtraSessions,
                    event.hasOutgoing,
                )

            is StateEvent.Change ->
                updateLanguageLabels(
                    event.incoming,
                    event.outgoing,
                )

            is StateEvent.Languages -> {
                showOutgoingPicker(event.outgoingLanguages, event.incoming, event.outgoing)
            }
        }
    }

    /**
     * The outgoing language is passed as the current selection and the incoming one alongside it,
     * with selection enabled so the user can choose.
     */
    private fun showOutgoingPicker(
        languages: List<LanguageInfo>,
        inLanguage: LanguageInfo?,
        outLanguage: LanguageInfo?,
    ) {
        picker.title = fragment.getString(R.string.select_outgoing_language)

        picker.setLanguagesWithSelection(
            languages,
            outLanguage,
            inLanguage,
            selectionDisabled = false,
            onOutgoingLanguageSelected,
        )

        // onPickerShown runs right after the list is shown, before the nav bar icon is updated.
        picker.apply {
            showLanguageList()
            onPickerShown()
        }

        // Recolours the nav bar icon for an open widget; BackPressDelegate restores it when the
        // picker is closed.
        fragment.updateNavBarIconColorOnWidgetOpened()
    }
}
