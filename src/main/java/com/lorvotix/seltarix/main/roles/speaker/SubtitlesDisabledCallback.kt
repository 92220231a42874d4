/*
 * Forwards each invoke to subtitlesDisabled on the held SpeakerViewStateDelegate, through
 * callSubtitlesDisabled.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class SubtitlesDisabledCallback(
    private val receiver: SpeakerViewStateDelegate
) : () -> Unit {

    fun callSubtitlesDisabled() {
        return receiver.subtitlesDisabled()
    }

    override fun invoke() {
        callSubtitlesDisabled()
    }
}
