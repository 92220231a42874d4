/*
 * Forwards a selected language to the same fragment handler that the incoming-language action
 * uses.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class ViewCreatedLanguageAction(private val fragment: FragmentAudienceAudioSession) : Function1<LanguageInfo, Unit> {
    override fun invoke(language: LanguageInfo) = fragment.onIncomingLanguageSelected(language)
}
