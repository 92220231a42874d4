/*
 * Hands the selected LanguageInfo, unchanged, to the fragment's onOutgoingLanguageChanged handler,
 * acting as a function value.
 */
package com.lorvotix.seltarix.main.roles.main

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

internal class ChangeInterpreterOutgoingOutgoingListener(private val fragment: MainFragment) :
    (LanguageInfo) -> Unit {

    override fun invoke(language: LanguageInfo) = fragment.onOutgoingLanguageChanged(language)
}
