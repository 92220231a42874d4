/*
 * Function object bound to a FragmentSpeaker receiver that forwards each SessionEvent, imported
 * here as TabCommunicationEvent, to the fragment's onTabEvent through its access$onTabEvent
 * accessor.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.SessionEvent as TabCommunicationEvent
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef1(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onTabEvent", "onTabEvent(Lcom/lorvotix/seltarix/main/TabCommunicationEvent;)V", 0), Function1<TabCommunicationEvent, Any?> {
   public override fun invoke(p1: TabCommunicationEvent) {
      FragmentSpeaker.`access$onTabEvent`(this.receiver as FragmentSpeaker, p1);
   }
}
