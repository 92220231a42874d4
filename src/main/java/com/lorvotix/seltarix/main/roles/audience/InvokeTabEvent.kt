/*
 * Callback that forwards each session event, imported here under the alias TabCommunicationEvent,
 * to the session's tab event handler.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.SessionEvent as TabCommunicationEvent

private class InvokeTabEvent(private val session: FragmentAudienceAudioVideoSession) : (TabCommunicationEvent) -> Unit {
    override fun invoke(event: TabCommunicationEvent) {
        session.onTabEvent(event)
    }
}
