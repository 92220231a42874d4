/*
 * A callback that forwards a subtitles-off toggle click to the interpreter fragment.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class ToggleSubtitlesOffClickedAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onToggleSubtitlesOffClickedAction()
    }
}
