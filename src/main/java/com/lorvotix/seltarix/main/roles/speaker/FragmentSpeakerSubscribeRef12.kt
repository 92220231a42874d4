/*
 * Bound reference whose single argument is a PollState, imported as EventsPolls, handed to the
 * FragmentSpeaker onEvent overload via the access$onEvent accessor on the stored receiver.
 */
package com.lorvotix.seltarix.main.roles.speaker

import com.lorvotix.seltarix.main.roles.speaker.interaction.PollState as EventsPolls
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef12(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onEvent", "onEvent(Lcom/lorvotix/seltarix/main/EventsPolls;)V", 0), Function1<EventsPolls, Any?> {
   public override fun invoke(p1: EventsPolls) {
      FragmentSpeaker.`access$onEvent`(this.receiver as FragmentSpeaker, p1);
   }
}
