/*
 * A no-argument function that calls onToggleSubtitlesOffClickedAction on the receiver fragment
 * whenever it is invoked.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class ToggleSubtitlesOffCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnToggleSubtitlesOffClicked() {
        return receiver.onToggleSubtitlesOffClickedAction()
    }

    override fun invoke() {
        callOnToggleSubtitlesOffClicked()
    }
}
