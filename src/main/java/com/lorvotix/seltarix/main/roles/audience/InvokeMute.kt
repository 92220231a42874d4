/*
 * No-argument callback that triggers the session's mute action.
 */
package com.lorvotix.seltarix.main.roles.audience

private class InvokeMute(private val session: FragmentAudienceAudioVideoSession) : () -> Unit {
    override fun invoke() {
        session.onMuteAction()
    }
}
