/*
 * Hands the selected LanguageInfo unchanged to the fragment's onIncomingLanguageChanged handler,
 * acting as a function value.
 */
package com.lorvotix.seltarix.main.roles.main

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class ChangeCaptioningIncomingListener(private val fragment: MainFragment) :
    (LanguageInfo) -> Unit {

    override fun invoke(language: LanguageInfo) = fragment.onIncomingLanguageChanged(language)
}
