/*
 * Function object that hands each Subtitle it receives to the session's scrollSubtitles, keeping
 * no state of its own.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.subtitles.Subtitle

internal class ScrollSubtitlesForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : (Subtitle) -> Unit {
    override fun invoke(subtitle: Subtitle) {
        receiver.scrollSubtitles(subtitle)
    }
}
