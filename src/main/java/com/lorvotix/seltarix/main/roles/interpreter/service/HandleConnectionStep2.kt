/*
 * Hands connection step 2 straight to handleConnectionTasks, passing the session, scope, event
 * channel and signal channel through untouched.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import app.ui.ids.Session
import app.ui.ids.SessionEvent2 as SessionEvent

internal suspend fun handleConnectionStep2(
    session: Session,
    scope: CoroutineScope,
    events: SendChannel<SessionEvent>,
    signals: SendChannel<IncomingSignal>
) {
    // Nothing is caught or added, so any exception from handleConnectionTasks reaches the caller,
    // and this returns only after that call finishes.
    handleConnectionTasks(session, scope, events, signals)
}
