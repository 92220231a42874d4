/*
 * No-argument callback that triggers the session's unmute action.
 */
package com.lorvotix.seltarix.main.roles.audience

private class InvokeUnmute(private val session: FragmentAudienceAudioVideoSession) : () -> Unit {
    override fun invoke() {
        session.onUnmuteAction()
    }
}
