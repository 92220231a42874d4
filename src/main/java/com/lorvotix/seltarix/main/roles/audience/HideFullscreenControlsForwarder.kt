/*
 * No-argument function object; each call asks the session fragment to hide its fullscreen
 * controls.
 */
package com.lorvotix.seltarix.main.roles.audience

internal class HideFullscreenControlsForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : () -> Unit {
    override fun invoke() {
        receiver.hideFullscreenControls()
    }
}
