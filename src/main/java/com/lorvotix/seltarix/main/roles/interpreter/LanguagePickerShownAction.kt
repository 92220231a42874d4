/*
 * A callback that forwards to the fragment's handler for the language picker being shown.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class LanguagePickerShownAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onLanguagePickerShown()
    }
}
