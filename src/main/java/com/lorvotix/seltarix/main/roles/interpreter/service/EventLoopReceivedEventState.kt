/*
 * Copies the state of each SessionStateChanged into the manager's outgoing state holder; every
 * other event is dropped without being posted anywhere.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.SessionStateChanged
import app.SessionStateEvent

internal class EventLoopReceivedEventState(private val manager: InterpreterConnectionManager) : suspend (SessionStateEvent) -> Unit {
    override suspend fun invoke(event: SessionStateEvent) {
        if (event is SessionStateChanged) {
            manager.outgoingState().value = event.state()
        }
    }

}
