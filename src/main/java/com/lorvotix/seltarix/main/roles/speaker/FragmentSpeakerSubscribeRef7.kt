/*
 * Unlike the FragmentSpeaker references, this one binds a WidgetSubtitles receiver and calls its
 * update method directly with each Subtitle, with no accessor in between.
 */
package com.lorvotix.seltarix.main.roles.speaker

import com.lorvotix.seltarix.subtitles.Subtitle
import com.lorvotix.seltarix.subtitles.WidgetSubtitles
import kotlin.jvm.internal.FunctionReferenceImpl

private final class FragmentSpeakerSubscribeRef7(receiver: Any) : FunctionReferenceImpl(1, receiver, WidgetSubtitles::class.java, "update", "update(Lcom/lorvotix/seltarix/subtitles/Subtitle;)V", 0), Function1<Subtitle, Any?> {
   public override fun invoke(p1: Subtitle) {
      (this.receiver as WidgetSubtitles).update(p1);
   }
}
