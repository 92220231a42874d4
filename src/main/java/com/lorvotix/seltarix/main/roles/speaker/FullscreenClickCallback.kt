/*
 * A no-argument function that forwards each invoke to the receiver's onFullscreenButtonClicked,
 * through callOnFullscreenButtonClicked.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class FullscreenClickCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnFullscreenButtonClicked() {
        return receiver.onFullscreenButtonClicked()
    }

    override fun invoke() {
        callOnFullscreenButtonClicked()
    }
}
