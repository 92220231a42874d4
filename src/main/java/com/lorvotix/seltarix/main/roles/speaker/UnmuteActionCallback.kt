/*
 * Invoking this function calls onUnmuteAction on the receiver fragment, mirroring
 * MuteActionCallback.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class UnmuteActionCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnUnmuteAction() {
        return receiver.onUnmuteAction()
    }

    override fun invoke() {
        callOnUnmuteAction()
    }
}
