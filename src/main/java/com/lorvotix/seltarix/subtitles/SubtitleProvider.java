/*
 * Declares a suspending source that yields a Flow of Subtitle items for an event id and code, with
 * the result returned through the Continuation argument. Its helper classes have normalize methods
 * that return their argument unchanged; normalizeEventId and normalizeCode first reject null.
 */
package com.lorvotix.seltarix.subtitles;

import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface SubtitleProvider {
   Object fetchSubtitles(String eventId, String code, Continuation<? super Flow<? extends Subtitle>> continuation);

   abstract class EventId {
      public static String normalizeEventId(String eventId) {
         Intrinsics.checkNotNullParameter(eventId, "eventId");
         return eventId;
      }

      public static String normalizeText(String text) {
         return text;
      }
   }

   abstract class LanguageCode {
      public static String normalizeCode(String code) {
         Intrinsics.checkNotNullParameter(code, "code");
         return code;
      }

      public static String normalizeMessage(String message) {
         return message;
      }
   }
}
