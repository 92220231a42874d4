/*
 * Exposes the EventsSignal overload of onEvent as a one-argument function bound to a given
 * FragmentAudienceAudioSession.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventsSignal

/** Bridges signal events to the fragment's onEvent handler. */
internal class OnEventSignalsReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onEvent",
        "onEvent(Lcom/lorvotix/seltarix/main/EventsSignal;)V",
        0,
    ),
    (EventsSignal) -> Any? {

    /**
     * The EventsSignal parameter type selects which onEvent overload runs. The receiver is stored
     * untyped and is cast here.
     */
    override fun invoke(event: EventsSignal): Unit =
        (receiver as FragmentAudienceAudioSession).onEvent(event)
}
