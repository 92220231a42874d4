/*
 * Passes each chosen LanguageInfo straight to the fragment's onCaptioningLanguageChanged handler,
 * as a one-argument function value.
 */
package com.lorvotix.seltarix.main.roles.main

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class ChangeIncomingCaptioningListener(private val fragment: MainFragment) :
    (LanguageInfo) -> Unit {

    override fun invoke(language: LanguageInfo) = fragment.onCaptioningLanguageChanged(language)
}
