/*
 * Bound reference that routes each SettingsEvent to onSettingsEvent on the stored FragmentSpeaker;
 * the arity of one given to FunctionReferenceImpl matches its single parameter.
 */
package com.lorvotix.seltarix.main.roles.speaker

import app.ui.ids.SettingsEvent
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef2(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onSettingsEvent", "onSettingsEvent(Lcom/lorvotix/seltarix/main/SettingsEvent;)V", 0), Function1<SettingsEvent, Any?> {
   public override fun invoke(p1: SettingsEvent) {
      FragmentSpeaker.`access$onSettingsEvent`(this.receiver as FragmentSpeaker, p1);
   }
}
