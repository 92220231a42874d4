/*
 * Passes a possibly null session, unchanged, to connectionTasks.handleSession together with the
 * coroutine scope and the event and signal channels.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import app.ui.ids.Session as SessionConnection
import app.ui.ids.SessionEvent2
import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel

private suspend fun connectSession(
    session: SessionConnection?,
    scope: CoroutineScope,
    events: SendChannel<SessionEvent2>,
    signals: SendChannel<IncomingSignal>,
) {
    // A null session is forwarded as is, since this function makes no null check.
    connectionTasks.handleSession(session, scope, events, signals)
}
