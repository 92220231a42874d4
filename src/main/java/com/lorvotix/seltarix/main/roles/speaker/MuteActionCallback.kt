/*
 * Invoking this function calls onMuteAction on the receiver fragment, through callOnMuteAction.
 */
package com.lorvotix.seltarix.main.roles.speaker

internal class MuteActionCallback(
    private val receiver: FragmentSpeaker
) : () -> Unit {

    fun callOnMuteAction() {
        return receiver.onMuteAction()
    }

    override fun invoke() {
        callOnMuteAction()
    }
}
