/*
 * The counterpart of ToggleSubtitlesOffCallback: each invoke calls
 * onToggleSubtitlesOnClickedAction on the receiver fragment.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class ToggleSubtitlesOnCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnToggleSubtitlesOnClicked() {
        return receiver.onToggleSubtitlesOnClickedAction()
    }

    override fun invoke() {
        callOnToggleSubtitlesOnClicked()
    }
}
