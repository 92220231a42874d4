/*
 * Turns onEventUpdate of a bound FragmentAudienceAudioSession into a function value of
 * EventUpdateSignals. It carries the method's name and JVM descriptor as the reference's metadata.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventUpdateSignals

/** Bridges event update signals to the fragment's onEventUpdate handler. */
internal class OnEventUpdateReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onEventUpdate",
        "onEventUpdate(Lcom/lorvotix/seltarix/main/EventUpdateSignals;)V",
        0,
    ),
    (EventUpdateSignals) -> Any? {

    /**
     * The result is Unit, which satisfies the declared Any? return type.
     */
    override fun invoke(event: EventUpdateSignals): Unit =
        (receiver as FragmentAudienceAudioSession).onEventUpdate(event)
}
