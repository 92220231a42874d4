/*
 * A callback that forwards to the interpreter fragment's unmute handler.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class UnmuteAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onUnmuteAction()
    }
}
