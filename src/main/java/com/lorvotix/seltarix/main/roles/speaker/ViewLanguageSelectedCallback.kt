/*
 * Passes the selected LanguageInfo unchanged to the fragment's onIncomingLanguageSelected. It
 * behaves the same as TabLanguageSelectedCallback, so any change to that handler affects both
 * callbacks.
 */
package com.lorvotix.seltarix.main.roles.speaker

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class ViewLanguageSelectedCallback(
    private val receiver: FragmentSpeaker
) : (LanguageInfo) -> Unit {

    fun callOnIncomingLanguageSelected(incomingLanguage: LanguageInfo) {
        return receiver.onIncomingLanguageSelected(incomingLanguage)
    }

    override fun invoke(incomingLanguage: LanguageInfo) {
        callOnIncomingLanguageSelected(incomingLanguage)
    }
}
