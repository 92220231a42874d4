/*
 * No-argument callback that asks the session to stop captions.
 */
package com.lorvotix.seltarix.main.roles.audience

private class InvokeStopCaptions(private val session: FragmentAudienceAudioVideoSession) : () -> Unit {
    override fun invoke() {
        session.stopCaptions()
    }
}
