/*
 * Represents one subtitle entry, an event id, a text and a SubtitleType, as an immutable value
 * that kotlinx.serialization can encode and decode. Encoding runs through $serializer.serialize,
 * which opens a structure and lets write$Self emit the fields as elements 0, 1 and 2. Decoding
 * runs through $serializer.deserialize, which gathers the fields plus a bit mask of those seen and
 * hands both to the mask-checking constructor. Both directions share the static $childSerializers
 * table, and Companion.serializer returns the single serializer instance.
 */
package com.lorvotix.seltarix.subtitles;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleData {
   public final String eventId;
   public final String text;
   public final SubtitleType type;
   @NotNull
   public static final SubtitleData.Companion Companion = new SubtitleData.Companion((DefaultConstructorMarker)null);
   /**
    * Indexed by element position. Slots 0 and 1 stay null because the strings are written with
    * encodeStringElement. Slot 2 holds the EnumSerializer built over SubtitleType.values(), which
    * both write$Self and deserialize use.
    */
   public static final KSerializer<Object>[] $childSerializers = new KSerializer[]{(KSerializer)null, (KSerializer)null, (KSerializer)(new EnumSerializer("com.lorvotix.seltarix.subtitles.SubtitleType", SubtitleType.values()))};

   public static final KSerializer[] getChildSerializers() {
      return $childSerializers;
   }

   public final String getText() {
      return this.text;
   }

   public final SubtitleType getType() {
      return this.type;
   }

   /**
    * Emits the elements with indices 0 to 2, which must match the order of the addElement calls in
    * the descriptor block. serialize calls it between beginStructure and endStructure, so it
    * writes no structure boundaries itself.
    */
   public static final void write$Self(SubtitleData self, CompositeEncoder output, SerialDescriptor descriptor) {
      KSerializer[] serializers = $childSerializers;
      output.encodeStringElement(descriptor, 0, self.eventId);
      output.encodeStringElement(descriptor, 1, self.text);
      output.encodeSerializableElement(descriptor, 2, serializers[2], self.type);
   }

   /**
    * Each element read sets one bit in seenMask: 1 for eventId, 2 for text, 4 for type. Anything
    * short of all three throws a missing-field exception before any field is assigned. For
    * example, reading only eventId and type gives 1 | 4 = 5, and 5 & 7 is not 7, so it throws.
    */
   public SubtitleData(int seenMask, String eventId, String text, SubtitleType type, SerializationConstructorMarker marker) {
      if (7 != (seenMask & 7)) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 7, $serializer.INSTANCE.getDescriptor());
      }

      this.eventId = eventId;
      this.text = text;
      this.type = type;
   }

   /**
    * Compares eventId and text with null-tolerant equality and type with ==, which works because
    * each enum constant is a single instance.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubtitleData)) {
         return false;
      } else {
         SubtitleData data = (SubtitleData)other;
         if (!Intrinsics.areEqual(this.eventId, data.eventId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, data.text)) {
            return false;
         } else {
            return this.type == data.type;
         }
      }
   }

   public int hashCode() {
      return (this.eventId.hashCode() * 31 + this.text.hashCode()) * 31 + this.type.hashCode();
   }

   @NotNull
   public String toString() {
      return "SubtitleData(eventId=" + this.eventId + ", text=" + this.text + ", type=" + this.type + ')';
   }

   public static final class $serializer implements GeneratedSerializer<SubtitleData> {
      @NotNull
      public static final SubtitleData.$serializer INSTANCE = new SubtitleData.$serializer();
      private static final PluginGeneratedSerialDescriptor descriptor;

      private $serializer() {
      }

      /**
       * Lists one serializer per element in index order, taking the enum serializer from the
       * shared table instead of building another.
       */
      @NotNull
      public KSerializer<?>[] childSerializers() {
         KSerializer[] serializers = SubtitleData.getChildSerializers();
         return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, serializers[2]};
      }

      /**
       * When the decoder can decode sequentially, reads all three elements in fixed order and sets
       * the mask to 7 directly. Otherwise it loops on decodeElementIndex until -1 signals the end,
       * accepting elements in any order and setting one bit for each. A repeated element
       * overwrites the earlier value, and an index other than 0 to 2 throws UnknownFieldException.
       */
      @NotNull
      public SubtitleData deserialize(@NotNull Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
         KSerializer[] serializers = SubtitleData.getChildSerializers();
         String eventId;
         String text;
         SubtitleType type;
         // bit mask of the elements that have been read
         int seenMask;
         if (compositeDecoder.decodeSequentially()) {
            eventId = compositeDecoder.decodeStringElement(descriptor, 0);
            text = compositeDecoder.decodeStringElement(descriptor, 1);
            type = (SubtitleType)compositeDecoder.decodeSerializableElement(descriptor, 2, serializers[2], null);
            seenMask = 7;
         } else {
            eventId = null;
            text = null;
            type = null;
            seenMask = 0;
            boolean reading = true;
            while (reading) {
               int index = compositeDecoder.decodeElementIndex(descriptor);
               if (index == -1) {
                  reading = false;
               } else if (index != 0) {
                  if (index != 1) {
                     if (index != 2) {
                        throw new UnknownFieldException(index);
                     }

                     type = (SubtitleType)compositeDecoder.decodeSerializableElement(descriptor, 2, serializers[2], type);
                     seenMask |= 4;
                  } else {
                     text = compositeDecoder.decodeStringElement(descriptor, 1);
                     seenMask |= 2;
                  }
               } else {
                  eventId = compositeDecoder.decodeStringElement(descriptor, 0);
                  seenMask |= 1;
               }
            }
         }

         // The structure is closed before the constructor checks the mask, so a missing field is
         // reported only after the whole input object has been consumed.
         compositeDecoder.endStructure(descriptor);
         return new SubtitleData(seenMask, eventId, text, type, (SerializationConstructorMarker)null);
      }

      public void serialize(@NotNull Encoder encoder, @NotNull SubtitleData value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
         SubtitleData.write$Self(value, compositeEncoder, descriptor);
         compositeEncoder.endStructure(descriptor);
      }

      @NotNull
      public KSerializer<?>[] typeParametersSerializers() {
         return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
      }

      @NotNull
      public SerialDescriptor getDescriptor() {
         return descriptor;
      }

      static {
         // The element names and their order fix the names used on the wire for indices 0 to 2.
         // All are marked non-optional, matching the constructor's demand that the mask be 7.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.subtitles.SubtitleData", INSTANCE, 3);
         serialDescriptor.addElement("eventId", false);
         serialDescriptor.addElement("text", false);
         serialDescriptor.addElement("type", false);
         descriptor = serialDescriptor;
      }
   }

   public static final class Companion {
      @NotNull
      public final KSerializer<SubtitleData> serializer() {
         return SubtitleData.$serializer.INSTANCE;
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
