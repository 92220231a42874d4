/*
 * A language-selection callback that passes the chosen language to the fragment's
 * outgoing-language handler.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

private class OutgoingLanguageAction(
    private val receiver: FragmentInterpreter,
) : (LanguageInfo) -> Unit {
    override fun invoke(info: LanguageInfo) {
        receiver.onOutgoingLanguageSelected(info)
    }
}
