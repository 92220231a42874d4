/*
 * Wraps the fragment's incoming-language handler as a one-argument function, forwarding each
 * selected language unchanged.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class IncomingLanguageAction(private val fragment: FragmentAudienceAudioSession) : Function1<LanguageInfo, Unit> {
    override fun invoke(language: LanguageInfo) = fragment.onIncomingLanguageSelected(language)
}
