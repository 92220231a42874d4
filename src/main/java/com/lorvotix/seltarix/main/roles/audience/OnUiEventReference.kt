/*
 * Turns onUIEvent of a bound FragmentAudienceAudioSession into a function value taking EventsUI,
 * so UI events reach the fragment through a plain callback.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventsUI

/** Bridges UI events to the fragment's onUIEvent handler. */
internal class OnUiEventReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onUIEvent",
        "onUIEvent(Lcom/lorvotix/seltarix/main/EventsUI;)V",
        0,
    ),
    (EventsUI) -> Any? {

    /**
     * Delegates directly, and the cast requires that fragment type.
     */
    override fun invoke(event: EventsUI): Unit =
        (receiver as FragmentAudienceAudioSession).onUIEvent(event)
}
