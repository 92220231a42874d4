package com.lorvotix.seltarix.main.roles.interpreter

import app.ui.ids.CameraState

/** Body of the lifecycle-bound collector: hands each emitted state to the fragment. */
internal class CameraStateCollector(
    private val interpreter: FragmentInterpreter,
) {
    /**
     * Called once per emitted state, and emissions reach the fragment in order.
     */
    fun collect(state: CameraState) {
        FragmentInterpreter.accessOnCameraState(interpreter, state)
    }
}
