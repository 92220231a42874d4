/*
 * Pulls the incoming session out of an interpreter outgoing-session change command and hands it,
 * with the scope and both channels, to connectionTasks.handleSession.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.ui.ids.SessionCommand
import app.ui.ids.SessionEvent2
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

private suspend fun connectOutgoingIncomingSession(
    command: SessionCommand.SessionChangeCommand,
    scope: CoroutineScope,
    events: SendChannel<SessionEvent2>,
    signals: SendChannel<IncomingSignal>,
) {
    // The cast needs a ChangeInterpreterOutgoingSession; any other SessionChangeCommand throws
    // ClassCastException before handleSession is reached.
    connectionTasks.handleSession(
        (command as SessionCommand.SessionChangeCommand.ChangeInterpreterOutgoingSession).incomingSession,
        scope,
        events,
        signals,
    )
}
