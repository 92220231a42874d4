package app.ui.ids;

import com.lorvotix.seltarix.rtc.integration.VideoRendererScale;
import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

public abstract class RendererScaleExtensions {
   /**
    * Sets the STYLE_VIDEO_SCALE style to the value from scale.getStyle(). Both arguments must be
    * non-null.
    */
   public static final void applyPublisherScale(Publisher publisher, VideoRendererScale scale) {
      Checks.checkNotNullParameter(publisher, "<this>");
      Checks.checkNotNullParameter(scale, "scale");
      publisher.setStyle("STYLE_VIDEO_SCALE", scale.getStyle());
   }

   public static final void applySubscriberScale(Subscriber subscriber, VideoRendererScale scale) {
      Checks.checkNotNullParameter(subscriber, "<this>");
      Checks.checkNotNullParameter(scale, "scale");
      subscriber.setStyle("STYLE_VIDEO_SCALE", scale.getStyle());
   }
}
