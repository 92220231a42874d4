/*
 * Forwards connection step 3 to handleConnectionTasks with the same arguments that step 2 passes,
 * so both steps run identical work.
 */
package com.lorvotix.seltarix.main.roles.interpreter.service

import com.lorvotix.seltarix.rtc.integration.models.IncomingSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import app.ui.ids.Session
import app.ui.ids.SessionEvent2 as SessionEvent

internal suspend fun handleConnectionStep3(
    session: Session,
    scope: CoroutineScope,
    events: SendChannel<SessionEvent>,
    signals: SendChannel<IncomingSignal>
) {
    // The caller stays suspended until handleConnectionTasks returns, and any failure from it
    // propagates unchanged.
    handleConnectionTasks(session, scope, events, signals)
}
