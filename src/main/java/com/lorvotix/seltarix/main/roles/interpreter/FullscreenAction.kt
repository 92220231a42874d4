/*
 * A callback that forwards a click to the fragment's fullscreen handler.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class FullscreenAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onFullscreenButtonClicked()
    }
}
