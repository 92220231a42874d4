/*
 * No-argument callback that reports a video item click to the session.
 */
package com.lorvotix.seltarix.main.roles.audience

private class InvokeVideoItemClick(private val session: FragmentAudienceAudioVideoSession) : () -> Unit {
    override fun invoke() {
        session.onVideoItemClicked()
    }
}
