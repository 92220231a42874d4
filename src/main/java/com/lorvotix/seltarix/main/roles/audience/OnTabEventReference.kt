/*
 * Turns onTabEvent of a bound FragmentAudienceAudioSession into a function value. SessionEvent is
 * imported under the alias TabCommunicationEvent, which is the type this reference accepts.
 */
package com.lorvotix.seltarix.main.roles.audience

import app.ui.ids.SessionEvent as TabCommunicationEvent

/** Bridges tab events to the fragment's onTabEvent handler. */
internal class OnTabEventReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onTabEvent",
        "onTabEvent(Lcom/lorvotix/seltarix/main/TabCommunicationEvent;)V",
        0,
    ),
    (TabCommunicationEvent) -> Any? {

    /**
     * Each event is passed straight to onTabEvent without filtering.
     */
    override fun invoke(event: TabCommunicationEvent): Unit =
        (receiver as FragmentAudienceAudioSession).onTabEvent(event)
}
