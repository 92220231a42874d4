/*
 * A callback that forwards to the interpreter fragment's mute handler when run.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class MuteAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onMuteAction()
    }
}
