/*
 * Routes an incoming session event: a SessionStateChanged first updates the manager's incoming
 * state holder, then every event, state changes included, is posted to incomingEvents.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.SessionStateChanged
import app.SessionStateEvent

internal class EventLoopReceivedEvent(private val manager: InterpreterConnectionManager) : suspend (SessionStateEvent) -> Unit {
    override suspend fun invoke(event: SessionStateEvent) {
        if (event is SessionStateChanged) {
            manager.incomingState().value = event.state()
        }
        manager.incomingEvents().post(event)
    }

}
