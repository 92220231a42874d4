/*
 * Kotlin extension helpers that apply a VideoRendererScale to an OpenTok Publisher or Subscriber
 * by setting its STYLE_VIDEO_SCALE style to the scale's style value.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import com.lorvotix.seltarix.rtc.integration.VideoRendererScale;
import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

public abstract class RendererScaleExtensions {
   public static final void applyPublisherScale(Publisher publisher, VideoRendererScale scale) {
      // "<this>" names the extension receiver; a null publisher or scale throws before setStyle is
      // reached.
      Intrinsics.checkNotNullParameter(publisher, "<this>");
      Intrinsics.checkNotNullParameter(scale, "scale");
      publisher.setStyle("STYLE_VIDEO_SCALE", scale.getStyle());
   }

   public static final void applySubscriberScale(Subscriber subscriber, VideoRendererScale scale) {
      Intrinsics.checkNotNullParameter(subscriber, "<this>");
      Intrinsics.checkNotNullParameter(scale, "scale");
      subscriber.setStyle("STYLE_VIDEO_SCALE", scale.getStyle());
   }
}
