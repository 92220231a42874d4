/*
 * A language-selection callback that forwards to the same incoming-language handler as the tab
 * variant, differing only in its class.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

private class ViewCreatedIncomingLanguageAction(
    private val receiver: FragmentInterpreter,
) : (LanguageInfo) -> Unit {
    override fun invoke(info: LanguageInfo) {
        receiver.onIncomingLanguageSelected(info)
    }
}
