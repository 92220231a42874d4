/*
 * A callback that tells the interpreter fragment to stop captions.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class StopCaptionsAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.stopCaptions()
    }
}
