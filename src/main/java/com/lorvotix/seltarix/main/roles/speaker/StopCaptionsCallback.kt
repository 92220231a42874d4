/*
 * A no-argument function whose invoke calls stopCaptions on the receiver fragment, through
 * callStopCaptions.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class StopCaptionsCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callStopCaptions() {
        return receiver.stopCaptions()
    }

    override fun invoke() {
        callStopCaptions()
    }
}
