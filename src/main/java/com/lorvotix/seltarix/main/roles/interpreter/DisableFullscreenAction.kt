/*
 * A click callback that forwards to the interpreter fragment's disable-fullscreen handler.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class DisableFullscreenAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onDisableFullscreenButtonClicked()
    }
}
