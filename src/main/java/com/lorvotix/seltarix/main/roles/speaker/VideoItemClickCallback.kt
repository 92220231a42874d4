/*
 * A no-argument function that forwards each invoke to the receiver fragment's onVideoItemClicked
 * handler.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class VideoItemClickCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnVideoItemClicked() {
        return receiver.onVideoItemClicked()
    }

    override fun invoke() {
        callOnVideoItemClicked()
    }
}
