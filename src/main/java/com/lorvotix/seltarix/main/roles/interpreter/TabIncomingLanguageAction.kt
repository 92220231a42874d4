/*
 * A language-selection callback that passes the chosen language to the fragment's
 * incoming-language handler, as the view-created variant also does.
 */
package com.lorvotix.seltarix.main.roles.interpreter

import com.lorvotix.seltarix.main.ui.languages.LanguageInfo

private class TabIncomingLanguageAction(
    private val receiver: FragmentInterpreter,
) : (LanguageInfo) -> Unit {
    override fun invoke(info: LanguageInfo) {
        receiver.onIncomingLanguageSelected(info)
    }
}
