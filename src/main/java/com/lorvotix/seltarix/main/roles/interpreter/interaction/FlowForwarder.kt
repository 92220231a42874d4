/*
 * Relays each collected CameraState into the target shared flow; emit suspends while that flow
 * cannot yet accept it.
 */
package com.lorvotix.seltarix.main.roles.interpreter.interaction

import app.ui.ids.CameraState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow

private class FlowForwarder(private val target: MutableSharedFlow<CameraState>) : FlowCollector<CameraState> {
    override suspend fun emit(value: CameraState) { target.emit(value) }
}
