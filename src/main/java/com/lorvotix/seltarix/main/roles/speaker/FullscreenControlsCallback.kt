/*
 * A no-argument function whose invoke calls showOrHideFullscreenControls on the receiver fragment,
 * through callShowOrHideFullscreenControls.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class FullscreenControlsCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callShowOrHideFullscreenControls() {
        return receiver.showOrHideFullscreenControls()
    }

    override fun invoke() {
        callShowOrHideFullscreenControls()
    }
}
