/*
 * Forwards an EventSession to the onEvent overload of the FragmentSpeaker held as receiver, so
 * that handler can go wherever a one-argument function is expected.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.EventSession
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef3(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onEvent", "onEvent(Lcom/lorvotix/seltarix/main/EventSession;)V", 0), Function1<EventSession, Any?> {
   public override fun invoke(p1: EventSession) {
      FragmentSpeaker.`access$onEvent`(this.receiver as FragmentSpeaker, p1);
   }
}
