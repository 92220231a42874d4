/*
 * No-argument callback that tells the session its disable fullscreen button was clicked.
 */
package com.lorvotix.seltarix.main.roles.audience

private class InvokeDisableFullscreen(private val session: FragmentAudienceAudioVideoSession) : () -> Unit {
    override fun invoke() {
        session.onDisableFullscreenButtonClicked()
    }
}
