/*
 * Bound reference taking a Float audio level and passing it unchanged to
 * onOutgoingAudioLevelUpdated on the FragmentSpeaker receiver.
 */
package com.lorvotix.seltarix.main.roles.speaker

import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef5(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "onOutgoingAudioLevelUpdated", "onOutgoingAudioLevelUpdated(F)V", 0), Function1<Float, Any?> {
   public override fun invoke(p1: Float) {
      FragmentSpeaker.`access$onOutgoingAudioLevelUpdated`(this.receiver as FragmentSpeaker, p1);
   }
}
