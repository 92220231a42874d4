/*
 * Function object that passes each Float level it is invoked with to the session's
 * onAudioLevelUpdated.
 */
package com.lorvotix.seltarix.main.roles.audience

internal class AudioLevelForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : (Float) -> Unit {
    override fun invoke(level: Float) {
        receiver.onAudioLevelUpdated(level)
    }
}
