/*
 * No-argument callback that tells the session its fullscreen button was clicked.
 */
package com.lorvotix.seltarix.main.roles.audience

private class InvokeFullscreenToggle(private val session: FragmentAudienceAudioVideoSession) : () -> Unit {
    override fun invoke() {
        session.onFullscreenButtonClicked()
    }
}
