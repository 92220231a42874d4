/*
 * Callback that hands each event update signal to the session's event update handler unchanged.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventUpdateSignals

private class InvokeEventUpdate(private val session: FragmentAudienceAudioVideoSession) : (EventUpdateSignals) -> Unit {
    override fun invoke(data: EventUpdateSignals) {
        session.onEventUpdate(data)
    }
}
