/*
 * Turns a poll signal string into an IncomingSignal.Polls by reading it twice: once as
 * PollTypeData to get the type, then as the shape that type needs. Type 1 builds a NewPoll from
 * the mapped payload, with an empty first argument. Type 3 maps payload COMPLETED to PollCompleted
 * and CLOSED to PollClosed. Any other type or payload yields Empty.
 */
package com.lorvotix.seltarix.rtc.integration.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.json.Json;
import com.lorvotix.seltarix.voting.models.Poll;
import com.lorvotix.seltarix.voting.models.PollMappers;

import org.jetbrains.annotations.NotNull;

final class PollSignalParser {
   @NotNull
   private final Json json;
   private static final int TYPE_NEW_POLL = 1;
   private static final int TYPE_COMPLETION = 3;
   @NotNull
   private static final String PAYLOAD_COMPLETED = "COMPLETED";
   @NotNull
   private static final String PAYLOAD_CLOSED = "CLOSED";
   @NotNull
   private static final Companion Companion = new Companion(null);

   public PollSignalParser(@NotNull Json json) {
      Intrinsics.checkNotNullParameter(json, "json");
      this.json = json;
   }

   @NotNull
   public final IncomingSignal.Polls parse(@NotNull String data) {
      Intrinsics.checkNotNullParameter(data, "data");
      // Both decodes use the Json given to the constructor, so whether keys outside PollTypeData
      // are tolerated depends on its configuration. Malformed data makes decodeFromString throw.
      int pollType = this.json.decodeFromString(PollTypeData.Companion.serializer(), data).getType();
      return pollType != TYPE_NEW_POLL ? (pollType != TYPE_COMPLETION ? IncomingSignal.Polls.Empty.INSTANCE : this.buildPollCompletion(data)) : this.buildNewPoll(data);
   }

   private final IncomingSignal.Polls.NewPoll buildNewPoll(String data) {
      Poll pollParams = PollMappers.toPoll(this.json.decodeFromString(NewPollPayload.Companion.serializer(), data).getPayload());
      return new IncomingSignal.Polls.NewPoll("", pollParams);
   }

   private final IncomingSignal.Polls buildPollCompletion(String data) {
      String payload = this.json.decodeFromString(PollCompletionPayload.Companion.serializer(), data).getPayload();
      return Intrinsics.areEqual(payload, PAYLOAD_COMPLETED) ? IncomingSignal.Polls.PollCompleted.INSTANCE : (Intrinsics.areEqual(payload, PAYLOAD_CLOSED) ? IncomingSignal.Polls.PollClosed.INSTANCE : IncomingSignal.Polls.Empty.INSTANCE);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker defaultConstructorMarker) {
         this();
      }
   }
}
