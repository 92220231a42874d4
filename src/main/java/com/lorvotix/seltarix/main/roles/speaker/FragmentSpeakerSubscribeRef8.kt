/*
 * Bound reference that hands each Subtitle to scrollSubtitles on the stored FragmentSpeaker; it
 * shares its Subtitle argument type with the history and widget references.
 */
package com.lorvotix.seltarix.main.roles.speaker

import com.lorvotix.seltarix.subtitles.Subtitle
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef8(receiver: Any) : FunctionReferenceImpl(1, receiver, FragmentSpeaker::class.java, "scrollSubtitles", "scrollSubtitles(Lcom/lorvotix/seltarix/subtitles/Subtitle;)V", 0), Function1<Subtitle, Any?> {
   public override fun invoke(p1: Subtitle) {
      FragmentSpeaker.`access$scrollSubtitles`(this.receiver as FragmentSpeaker, p1);
   }
}
