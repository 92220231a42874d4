/*
 * Callable reference bound to a FragmentSpeaker that passes each EventsSubtitles value to the
 * fragment's onEvent overload; the receiver cast throws if another type is bound.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.EventsSubtitles
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef10(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onEvent", "onEvent(Lcom/lorvotix/seltarix/main/EventsSubtitles;)V", 0), Function1<EventsSubtitles, Any?> {
   public override fun invoke(p1: EventsSubtitles) {
      FragmentSpeaker.`access$onEvent`(this.receiver as FragmentSpeaker, p1);
   }
}
