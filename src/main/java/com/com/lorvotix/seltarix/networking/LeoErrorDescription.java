/*
 * Models one error entry with a required code plus a nullable message and field, and serializes it
 * with kotlinx.serialization. The nested serializer's descriptor fixes the element indexes as
 * code=0, message=1 and field=2. writeSelf writes by those indexes and deserialize reads them
 * back, recording each element it saw in a bit mask that the mask-taking constructor checks before
 * it assigns anything. Companion.serializer hands out the single serializer instance, which
 * LeoErrorResponse also reuses as the element serializer for its errors list.
 */
package com.com.lorvotix.seltarix.networking;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LeoErrorDescription {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Element 0, written with encodeStringElement; after a successful decode it is always the
     * value read from the input.
     */
    @NotNull
    public final String code;

    /**
     * Element 2 may hold null, but its key must still be present in the input, because the
     * constructor demands all three presence bits.
     */
    @Nullable
    public final String field;

    /**
     * Element 1 follows the same rule as field: null is a legal value, but a missing key is not.
     */
    @Nullable
    public final String message;

    /**
     * The seen mask comes from deserialize, with bit 1 for code, 2 for message and 4 for field.
     * For example, input carrying only code and message gives seen=3, and 3&7=3 is not 7, so
     * construction throws before any field is assigned.
     */
    public LeoErrorDescription(int seen, String code, String message, String field, SerializationConstructorMarker marker) {
        // all three fields are required
        if (7 != (seen & 7)) {
            // Reports every element whose bit is absent from seen against the required mask 7,
            // using the names in the descriptor.
            PluginExceptionsKt.throwMissingFieldException(seen, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.code = code;
        this.message = message;
        this.field = field;
    }

    /**
     * Writes the three elements in descriptor index order into a structure the caller has already
     * opened and must close afterwards. Message and field always go through the nullable path, so
     * they are handed to the encoder even when null.
     */
    public static final void writeSelf(LeoErrorDescription self, CompositeEncoder compositeEncoder, SerialDescriptor serialDesc) {
        compositeEncoder.encodeStringElement(serialDesc, 0, self.code);
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, self.message);
        compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, self.field);
    }

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    /**
     * Checks identity first, then compares field by field; Intrinsics.areEqual treats two nulls as
     * equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LeoErrorDescription) {
                LeoErrorDescription leoErrorDescription = (LeoErrorDescription) obj;
                if (Intrinsics.areEqual(this.code, leoErrorDescription.code) && Intrinsics.areEqual(this.message, leoErrorDescription.message) && Intrinsics.areEqual(this.field, leoErrorDescription.field)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the usual multiplier of 31 and counts null as 0: (code*31 + message)*31 + field.
        // For example, code "a" with both others null hashes to 97*31*31 = 93217.
        int hashCode = this.code.hashCode() * 31;
        String message = this.message;
        int result = (hashCode + (message == null ? 0 : message.hashCode())) * 31;
        String field = this.field;
        return result + (field != null ? field.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "LeoErrorDescription(code=" + this.code + ", message=" + this.message + ", field=" + this.field + ')';
    }

    /**
     * A stateless singleton whose descriptor is built once in the static block and shared by every
     * call.
     */
    public static final class $serializer implements GeneratedSerializer<LeoErrorDescription> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private $serializer() {
        }

        static {
            // The order of these addElement calls defines the indexes used by writeSelf,
            // childSerializers and deserialize, so reordering them breaks all three. The false
            // flag marks each element as non-optional, which matches the mask 7 in the
            // constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.seltarix.networking.LeoErrorDescription", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            pluginGeneratedSerialDescriptor.addElement("message", false);
            pluginGeneratedSerialDescriptor.addElement("field", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Opens a structure, delegates the element writes to writeSelf, then closes the structure
         * so the format can finish the object.
         */
        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull LeoErrorDescription value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
            LeoErrorDescription.writeSelf(value, beginStructure, serialDesc);
            beginStructure.endStructure(serialDesc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Lists the per-index serializers in descriptor order; the two nullable wrappers let
            // message and field accept null.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        @NotNull
        public LeoErrorDescription deserialize(@NotNull Decoder decoder) {
            String code;
            String message;
            String field;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            boolean decodeSequentially = beginStructure.decodeSequentially();
            String decodedCode = null;
            // Fast path for formats that supply every element in index order: all three are read
            // directly, and seen is set to 7 without per-element tracking.
            if (decodeSequentially) {
                String decodeStringElement = beginStructure.decodeStringElement(serialDesc, 0);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                String decodedMessage = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 1, stringSerializer, null);
                field = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 2, stringSerializer, null);
                code = decodeStringElement;
                message = decodedMessage;
                seen = 7;
            } else {
                // Otherwise elements may arrive in any order. Each index sets its bit, a repeated
                // nullable element is decoded with its earlier value passed in, and -1 ends the
                // loop.
                boolean reading = true;
                int mask = 0;
                String decodedMessage = null;
                String decodedField = null;
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        decodedCode = beginStructure.decodeStringElement(serialDesc, 0);
                        mask |= 1;
                    } else if (decodeElementIndex == 1) {
                        decodedMessage = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, decodedMessage);
                        mask |= 2;
                    } else if (decodeElementIndex == 2) {
                        decodedField = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, decodedField);
                        mask |= 4;
                    } else {
                        // Any index outside 0..2 aborts decoding.
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                code = decodedCode;
                message = decodedMessage;
                field = decodedField;
                seen = mask;
            }
            beginStructure.endStructure(serialDesc);
            // Checking for missing elements happens inside this constructor call, after the
            // structure has been closed.
            return new LeoErrorDescription(seen, code, message, field, null);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Always returns the shared singleton.
         */
        @NotNull
        public final KSerializer<LeoErrorDescription> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
