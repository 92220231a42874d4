/*
 * A callback that forwards a video item click to the interpreter fragment.
 */
package com.lorvotix.seltarix.main.roles.interpreter

private class VideoItemClickedAction(
    private val receiver: FragmentInterpreter,
) : () -> Unit {
    override fun invoke() {
        receiver.onVideoItemClicked()
    }
}
