/*
 * Callback that forwards a language info to the session's incoming language handler, the same call
 * its ViewCreated counterpart makes.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

private class InvokeIncomingLanguageSelectedFromTab(
    private val session: FragmentAudienceAudioVideoSession
) : (LanguageInfo) -> Unit {
    override fun invoke(lang: LanguageInfo) {
        session.onIncomingLanguageSelected(lang)
    }
}
