/*
 * Holds a code, a list of SubtitlesError entries and a message, each of which may be null, and
 * serializes them with kotlinx.serialization. serialize wraps write$Self in a structure and writes
 * the three elements as nullable values. deserialize reads them back, either in fixed order or by
 * element index, tracking seen elements in a bit mask that the constructor checks. The static
 * $childSerializers table supplies the list serializer, which delegates each item to
 * SubtitlesError.$serializer, so the list shape and the item shape stay tied together.
 */
package com.lorvotix.seltarix.subtitles;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitleHistoryData {
   public final String code;
   public final List<SubtitlesError> errors;
   public final String message;
   @NotNull
   public static final SubtitleHistoryData.Companion Companion = new SubtitleHistoryData.Companion((DefaultConstructorMarker)null);
   /**
    * Only slot 1 is filled, with an ArrayListSerializer over SubtitlesError.$serializer for the
    * errors element. Slots 0 and 2 are null because the strings use StringSerializer.INSTANCE
    * directly.
    */
   public static final KSerializer<Object>[] $childSerializers = new KSerializer[]{(KSerializer)null, (KSerializer)(new ArrayListSerializer((KSerializer)SubtitlesError.$serializer.INSTANCE)), (KSerializer)null};

   public static final KSerializer[] getChildSerializers() {
      return $childSerializers;
   }

   /**
    * Writes every element through encodeNullableSerializableElement, so a null code, errors or
    * message is handed to the encoder as a null value. The indices 0 to 2 must line up with the
    * descriptor's addElement order.
    */
   public static final void write$Self(SubtitleHistoryData self, CompositeEncoder output, SerialDescriptor descriptor) {
      KSerializer[] serializers = $childSerializers;
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      output.encodeNullableSerializableElement(descriptor, 0, (KSerializer)stringSerializer, self.code);
      output.encodeNullableSerializableElement(descriptor, 1, serializers[1], self.errors);
      output.encodeNullableSerializableElement(descriptor, 2, (KSerializer)stringSerializer, self.message);
   }

   /**
    * A field present with a null value still sets its bit, so nulls are accepted; only an element
    * absent from the input leaves its bit clear. For example, input with code and message but no
    * errors element yields 1 | 4 = 5, and since 5 & 7 is not 7, it throws.
    */
   public SubtitleHistoryData(int seenMask, String code, List errors, String message, SerializationConstructorMarker marker) {
      if (7 != (seenMask & 7)) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 7, $serializer.INSTANCE.getDescriptor());
      }

      this.code = code;
      this.errors = errors;
      this.message = message;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubtitleHistoryData)) {
         return false;
      } else {
         SubtitleHistoryData data = (SubtitleHistoryData)other;
         if (!Intrinsics.areEqual(this.code, data.code)) {
            return false;
         } else if (!Intrinsics.areEqual(this.errors, data.errors)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.message, data.message);
         }
      }
   }

   /**
    * Treats a null field as hash 0, so an instance with all three fields null hashes to (0 * 31 +
    * 0) * 31 + 0 = 0. Instances that equals treats as equal hash alike, because equals compares
    * the same three fields, the list included, with their own equals.
    */
   public int hashCode() {
      String code = this.code;
      int result = (code == null ? 0 : code.hashCode()) * 31;
      List errors = this.errors;
      result = (result + (errors == null ? 0 : errors.hashCode())) * 31;
      String message = this.message;
      return result + (message != null ? message.hashCode() : 0);
   }

   @NotNull
   public String toString() {
      return "SubtitleHistoryData(code=" + this.code + ", errors=" + this.errors + ", message=" + this.message + ')';
   }

   public static final class $serializer implements GeneratedSerializer<SubtitleHistoryData> {
      @NotNull
      public static final SubtitleHistoryData.$serializer INSTANCE = new SubtitleHistoryData.$serializer();
      private static final PluginGeneratedSerialDescriptor descriptor;

      private $serializer() {
      }

      /**
       * Wraps each element serializer with getNullable, so the description given to formats
       * matches the nullable fields, and reuses the list serializer from the shared table.
       */
      @NotNull
      public KSerializer<?>[] childSerializers() {
         KSerializer[] serializers = SubtitleHistoryData.getChildSerializers();
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         return new KSerializer[]{BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable(serializers[1]), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer)};
      }

      /**
       * In sequential mode all three elements are read in order with no previous value, and the
       * mask is set to 7. Otherwise the loop handles elements in any order, setting bit 1, 2 or 4
       * for index 0, 1 or 2. It stops on -1 and throws UnknownFieldException for any other index.
       */
      @NotNull
      public SubtitleHistoryData deserialize(@NotNull Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
         KSerializer[] serializers = SubtitleHistoryData.getChildSerializers();
         String code;
         List errors;
         String message;
         // bit mask of the elements that have been read
         int seenMask;
         if (compositeDecoder.decodeSequentially()) {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            code = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, (KSerializer)stringSerializer, null);
            errors = (List)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, serializers[1], null);
            message = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 2, (KSerializer)stringSerializer, null);
            seenMask = 7;
         } else {
            code = null;
            errors = null;
            message = null;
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

                     message = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 2, (KSerializer)StringSerializer.INSTANCE, message);
                     seenMask |= 4;
                  } else {
                     // The current errors value is passed in as the previous value, so a format
                     // that merges repeated elements receives what an earlier occurrence decoded.
                     errors = (List)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, serializers[1], errors);
                     seenMask |= 2;
                  }
               } else {
                  code = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, (KSerializer)StringSerializer.INSTANCE, code);
                  seenMask |= 1;
               }
            }
         }

         // Closing the structure first means a missing element is reported only once the decoder
         // has finished the object.
         compositeDecoder.endStructure(descriptor);
         return new SubtitleHistoryData(seenMask, code, errors, message, (SerializationConstructorMarker)null);
      }

      public void serialize(@NotNull Encoder encoder, @NotNull SubtitleHistoryData value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
         SubtitleHistoryData.write$Self(value, compositeEncoder, descriptor);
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
         // Element names and order here define the keys used for indices 0 to 2. None is optional,
         // so each key must be present even when its value is null.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.subtitles.SubtitleHistoryData", INSTANCE, 3);
         serialDescriptor.addElement("code", false);
         serialDescriptor.addElement("errors", false);
         serialDescriptor.addElement("message", false);
         descriptor = serialDescriptor;
      }
   }

   public static final class Companion {
      @NotNull
      public final KSerializer<SubtitleHistoryData> serializer() {
         return SubtitleHistoryData.$serializer.INSTANCE;
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
