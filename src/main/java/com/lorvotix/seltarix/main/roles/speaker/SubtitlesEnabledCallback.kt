/*
 * Forwards each invoke to subtitlesEnabled on the held SpeakerViewStateDelegate, and is the
 * counterpart of SubtitlesDisabledCallback.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class SubtitlesEnabledCallback(
    private val receiver: SpeakerViewStateDelegate
) : () -> Unit {

    fun callSubtitlesEnabled() {
        return receiver.subtitlesEnabled()
    }

    override fun invoke() {
        callSubtitlesEnabled()
    }
}
