/*
 * Exposes the EventsSubtitles overload of onEvent as a function bound to a
 * FragmentAudienceAudioSession, with arity 1 passed to the superclass.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventsSubtitles

/** Bridges subtitle events to the fragment's onEvent handler. */
internal class OnEventSubtitlesReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onEvent",
        "onEvent(Lcom/lorvotix/seltarix/main/EventsSubtitles;)V",
        0,
    ),
    (EventsSubtitles) -> Any? {

    /**
     * Forwards each subtitle event directly, and nothing is returned beyond Unit.
     */
    override fun invoke(event: EventsSubtitles): Unit =
        (receiver as FragmentAudienceAudioSession).onEvent(event)
}
