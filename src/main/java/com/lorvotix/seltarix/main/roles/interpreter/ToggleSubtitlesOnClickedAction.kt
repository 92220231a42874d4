/*
 * A callback that forwards a subtitles-on toggle click to the interpreter fragment.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class ToggleSubtitlesOnClickedAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onToggleSubtitlesOnClickedAction()
    }
}
