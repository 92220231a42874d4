/*
 * Wraps the fragment's disable-fullscreen handler as a no-argument function, and invoke forwards
 * through callOnDisableFullscreenButtonClicked.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class DisableFullscreenClickCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnDisableFullscreenButtonClicked() {
        return receiver.onDisableFullscreenButtonClicked()
    }

    override fun invoke() {
        callOnDisableFullscreenButtonClicked()
    }
}
