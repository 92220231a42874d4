/*
 * Function object that routes each EventsUI to the session's onUIEvent rather than to onEvent.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventsUI

internal class UiEventForwarder(
    private val receiver: FragmentAudienceAudioVideoSession,
) : (EventsUI) -> Unit {
    override fun invoke(uiEvent: EventsUI) {
        receiver.onUIEvent(uiEvent)
    }
}
