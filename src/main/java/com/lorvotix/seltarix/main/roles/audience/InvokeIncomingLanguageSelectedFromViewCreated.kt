/*
 * Callback that forwards a language info to the session's incoming language handler, exactly as
 * the FromTab variant does.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

private class InvokeIncomingLanguageSelectedFromViewCreated(
    private val session: FragmentAudienceAudioVideoSession
) : (LanguageInfo) -> Unit {
    override fun invoke(lang: LanguageInfo) {
        session.onIncomingLanguageSelected(lang)
    }
}
