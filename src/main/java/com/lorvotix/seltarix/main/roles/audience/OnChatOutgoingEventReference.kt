/*
 * Wraps onChatOutgoingEvent of a bound FragmentAudienceAudioSession as a function of
 * ChatOutgoingData. The name and JVM signature passed to the superclass identify the method this
 * reference stands for.
 */
package com.lorvotix.seltarix.main.roles.audience

import com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData

/** Bridges outgoing chat data to the fragment's onChatOutgoingEvent handler. */
internal class OnChatOutgoingEventReference(receiver: Any) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        receiver,
        FragmentAudienceAudioSession::class.java,
        "onChatOutgoingEvent",
        "onChatOutgoingEvent(Lcom/lorvotix/seltarix/rtc/integration/models/ChatOutgoingData;)V",
        0,
    ),
    (ChatOutgoingData) -> Any? {

    /**
     * Each call forwards the data unchanged, and the cast fails unless the receiver is a
     * FragmentAudienceAudioSession.
     */
    override fun invoke(data: ChatOutgoingData): Unit =
        (receiver as FragmentAudienceAudioSession).onChatOutgoingEvent(data)
}
