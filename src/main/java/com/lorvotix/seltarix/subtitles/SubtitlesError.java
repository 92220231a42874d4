/*
 * Represents one error entry with a code, a message and a field name, each possibly null, and
 * gives it kotlinx.serialization support through a nested $serializer. Writing goes through
 * serialize, then write$Self inside a structure. Reading goes through deserialize, which gathers
 * the three strings and a bit mask of elements seen and passes them to the mask-checking
 * constructor. It keeps no static child serializer table, because all three elements use
 * StringSerializer.INSTANCE made nullable.
 */
package com.lorvotix.seltarix.subtitles;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubtitlesError {
   public final String code;
   public final String message;
   public final String field;
   @NotNull
   public static final SubtitlesError.Companion Companion = new SubtitlesError.Companion((DefaultConstructorMarker)null);

   /**
    * Writes code, message and field as elements 0, 1 and 2 through the nullable path, so a null
    * value is handed to the encoder as null. The indices must match the addElement order in the
    * descriptor block.
    */
   public static final void write$Self(SubtitlesError self, CompositeEncoder output, SerialDescriptor descriptor) {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      output.encodeNullableSerializableElement(descriptor, 0, (KSerializer)stringSerializer, self.code);
      output.encodeNullableSerializableElement(descriptor, 1, (KSerializer)stringSerializer, self.message);
      output.encodeNullableSerializableElement(descriptor, 2, (KSerializer)stringSerializer, self.field);
   }

   /**
    * Bits 1, 2 and 4 of seenMask mark code, message and field as read, and all three must be set.
    * A mask of 3, with field absent, gives 3 & 7 = 3, which is not 7, so a missing-field exception
    * is thrown. An element that was read but holds null still sets its bit.
    */
   public SubtitlesError(int seenMask, String code, String message, String field, SerializationConstructorMarker marker) {
      if (7 != (seenMask & 7)) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 7, $serializer.INSTANCE.getDescriptor());
      }

      this.code = code;
      this.message = message;
      this.field = field;
   }

   /**
    * Compares all three strings with null-tolerant equality, so two errors with every field null
    * are equal.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubtitlesError)) {
         return false;
      } else {
         SubtitlesError error = (SubtitlesError)other;
         if (!Intrinsics.areEqual(this.code, error.code)) {
            return false;
         } else if (!Intrinsics.areEqual(this.message, error.message)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.field, error.field);
         }
      }
   }

   /**
    * Null fields count as 0. For instance, code "a" with the other two fields null gives 97 * 31 =
    * 3007, then 3007 * 31 = 93217.
    */
   public int hashCode() {
      String code = this.code;
      int result = (code == null ? 0 : code.hashCode()) * 31;
      String message = this.message;
      result = (result + (message == null ? 0 : message.hashCode())) * 31;
      String field = this.field;
      return result + (field != null ? field.hashCode() : 0);
   }

   @NotNull
   public String toString() {
      return "SubtitlesError(code=" + this.code + ", message=" + this.message + ", field=" + this.field + ')';
   }

   /**
    * serializer() returns the same INSTANCE that SubtitleHistoryData's list serializer uses for
    * each item, so callers and the list share one serializer.
    */
   public static final class Companion {
      @NotNull
      public final KSerializer<SubtitlesError> serializer() {
         return SubtitlesError.$serializer.INSTANCE;
      }

      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   public static final class $serializer implements GeneratedSerializer<SubtitlesError> {
      @NotNull
      public static final SubtitlesError.$serializer INSTANCE = new SubtitlesError.$serializer();
      private static final PluginGeneratedSerialDescriptor descriptor;

      private $serializer() {
      }

      /**
       * Reports each element as a nullable string in index order, for formats that inspect the
       * structure.
       */
      @NotNull
      public KSerializer<?>[] childSerializers() {
         StringSerializer stringSerializer = StringSerializer.INSTANCE;
         return new KSerializer[]{BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer), BuiltinSerializersKt.getNullable((KSerializer)stringSerializer)};
      }

      /**
       * Reads all three strings in fixed order when the decoder allows sequential decoding,
       * setting the mask to 7. Otherwise it loops on decodeElementIndex, setting bit 1, 2 or 4 for
       * index 0, 1 or 2 until -1 ends the object, and throws UnknownFieldException for any other
       * index. Elements may arrive in any order, and a repeat overwrites the earlier value.
       */
      @NotNull
      public SubtitlesError deserialize(@NotNull Decoder decoder) {
         Intrinsics.checkNotNullParameter(decoder, "decoder");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
         String code;
         String message;
         String field;
         // bit mask of the elements that have been read
         int seenMask;
         if (compositeDecoder.decodeSequentially()) {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            code = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, (KSerializer)stringSerializer, null);
            message = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, (KSerializer)stringSerializer, null);
            field = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 2, (KSerializer)stringSerializer, null);
            seenMask = 7;
         } else {
            code = null;
            message = null;
            field = null;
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

                     field = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 2, (KSerializer)StringSerializer.INSTANCE, field);
                     seenMask |= 4;
                  } else {
                     message = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, (KSerializer)StringSerializer.INSTANCE, message);
                     seenMask |= 2;
                  }
               } else {
                  code = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, (KSerializer)StringSerializer.INSTANCE, code);
                  seenMask |= 1;
               }
            }
         }

         // The structure is closed before construction, so the missing-field check runs after the
         // decoder has consumed the whole object.
         compositeDecoder.endStructure(descriptor);
         return new SubtitlesError(seenMask, code, message, field, (SerializationConstructorMarker)null);
      }

      public void serialize(@NotNull Encoder encoder, @NotNull SubtitlesError value) {
         Intrinsics.checkNotNullParameter(encoder, "encoder");
         Intrinsics.checkNotNullParameter(value, "value");
         SerialDescriptor descriptor = this.getDescriptor();
         CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
         SubtitlesError.write$Self(value, compositeEncoder, descriptor);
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
         // Element names and order define the keys for indices 0 to 2. Each is non-optional, so a
         // key must appear even if its value is null.
         PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.subtitles.SubtitlesError", INSTANCE, 3);
         serialDescriptor.addElement("code", false);
         serialDescriptor.addElement("message", false);
         serialDescriptor.addElement("field", false);
         descriptor = serialDescriptor;
      }
   }
}
