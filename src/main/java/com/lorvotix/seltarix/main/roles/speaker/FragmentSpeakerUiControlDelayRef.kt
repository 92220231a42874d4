/*
 * Zero-argument bound reference that calls hideFullscreenControls on the FragmentSpeaker receiver,
 * so the call can be held as a Function0 and invoked later.
 */
package com.lorvotix.seltarix.main.roles.speaker

import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerUiControlDelayRef(receiver: Any) : FunctionReferenceImpl(0, receiver, FragmentSpeaker::class.java, "hideFullscreenControls", "hideFullscreenControls()V", 0), Function0<Any?> {
   public override operator fun invoke() {
      FragmentSpeaker.`access$hideFullscreenControls`(this.receiver as FragmentSpeaker);
   }
}
