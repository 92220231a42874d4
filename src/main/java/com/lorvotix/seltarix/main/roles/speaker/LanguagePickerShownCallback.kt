/*
 * A no-argument function that notifies the receiver fragment through onLanguagePickerShown each
 * time it is invoked.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class LanguagePickerShownCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnLanguagePickerShown() {
        return receiver.onLanguagePickerShown()
    }

    override fun invoke() {
        callOnLanguagePickerShown()
    }
}
