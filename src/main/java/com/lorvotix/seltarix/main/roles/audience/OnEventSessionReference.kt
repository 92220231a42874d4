/*
 * Exposes the EventSession overload of the fragment's onEvent as a one-argument function bound to
 * a FragmentAudienceAudioSession receiver.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.EventSession

/** Bridges session events to the fragment's onEvent handler. */
internal class OnEventSessionReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onEvent",
        "onEvent(Lcom/lorvotix/seltarix/main/EventSession;)V",
        0,
    ),
    (EventSession) -> Any? {

    /**
     * Kotlin picks the EventSession overload of onEvent from the argument's static type.
     */
    override fun invoke(event: EventSession): Unit =
        (receiver as FragmentAudienceAudioSession).onEvent(event)
}
