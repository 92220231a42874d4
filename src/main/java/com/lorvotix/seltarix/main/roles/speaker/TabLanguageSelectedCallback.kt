/*
 * Takes a LanguageInfo and passes it unchanged to the fragment's onIncomingLanguageSelected.
 * ViewLanguageSelectedCallback routes to the same handler, so both sources share one code path.
 */
package com.lorvotix.seltarix.main.roles.speaker

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class TabLanguageSelectedCallback(
    private val receiver: FragmentSpeaker
) : (LanguageInfo) -> Unit {

    fun callOnIncomingLanguageSelected(incomingLanguage: LanguageInfo) {
        return receiver.onIncomingLanguageSelected(incomingLanguage)
    }

    override fun invoke(incomingLanguage: LanguageInfo) {
        callOnIncomingLanguageSelected(incomingLanguage)
    }
}
