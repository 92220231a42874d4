/*
 * Callable reference that casts its receiver to FragmentSpeaker and sends each EventsUI value to
 * that fragment's onEvent overload.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.EventsUI
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef6(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onEvent", "onEvent(Lcom/lorvotix/seltarix/main/EventsUI;)V", 0), Function1<EventsUI, Any?> {
   public override fun invoke(p1: EventsUI) {
      FragmentSpeaker.`access$onEvent`(this.receiver as FragmentSpeaker, p1);
   }
}
