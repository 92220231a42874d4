/*
 * Unary function bound to a FragmentSpeaker receiver; invoking it with an EventUpdateSignals value
 * calls onEventUpdate on that fragment and returns nothing.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.EventUpdateSignals
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef13(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onEventUpdate", "onEventUpdate(Lcom/lorvotix/seltarix/main/EventUpdateSignals;)V", 0), Function1<EventUpdateSignals, Any?> {
   public override fun invoke(p1: EventUpdateSignals) {
      FragmentSpeaker.`access$onEventUpdate`(this.receiver as FragmentSpeaker, p1);
   }
}
