/*
 * Models an error response body with a required code, a required list of error entries and an
 * optional message, with kotlinx.serialization support. The descriptor fixes the indexes as
 * code=0, errors=1 and message=2. The shared $childSerializers array supplies the list serializer
 * for index 1 to writeSelf, childSerializers and deserialize alike. Decoding builds a presence
 * mask that the constructor checks: code and errors must be present, while an absent message
 * becomes null. Companion.serializer exposes the single serializer instance.
 */
package com.com.lorvotix.seltarix.networking;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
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

public final class LeoErrorResponse {
    @NotNull
    public static final Companion Companion = new Companion(null);

    // only the "errors" element needs a non-default serializer
    public static final KSerializer[] $childSerializers = {null, new ArrayListSerializer(LeoErrorDescription.$serializer.INSTANCE), null};

    @NotNull
    public final String code;

    /**
     * Element 1, decoded as an ArrayList of LeoErrorDescription. An empty list is accepted; only a
     * missing key fails.
     */
    @NotNull
    public final List<LeoErrorDescription> errors;

    /**
     * Element 2 is optional: both an absent key and an explicit null leave this field null.
     */
    @Nullable
    public final String message;

    /**
     * Mask bits are 1 for code, 2 for errors and 4 for message. Input with only code and errors
     * gives seen=3; 3&3=3 passes, and because bit 4 is clear, message becomes null. Input with
     * code and message but no errors gives seen=5, and 5&3=1 fails.
     */
    public LeoErrorResponse(int seen, @NotNull String code, @NotNull List errors, @Nullable String message, SerializationConstructorMarker marker) {
        // "code" and "errors" are required, "message" is optional
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.code = code;
        this.errors = errors;
        if ((seen & 4) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
    }

    public static final KSerializer[] get$childSerializers() {
        return $childSerializers;
    }

    /**
     * Writes code and errors unconditionally. Message is written only when it is non-null or the
     * encoder asks for default values, so a null message is otherwise left out of the output.
     */
    public static final void writeSelf(LeoErrorResponse self, CompositeEncoder compositeEncoder, SerialDescriptor serialDesc) {
        KSerializer<Object>[] serializers = $childSerializers;
        compositeEncoder.encodeStringElement(serialDesc, 0, self.code);
        compositeEncoder.encodeSerializableElement(serialDesc, 1, serializers[1], self.errors);
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 2) || self.message != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.message);
        }
    }

    @NotNull
    public final List<LeoErrorDescription> getErrors() {
        return this.errors;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LeoErrorResponse) {
                LeoErrorResponse leoErrorResponse = (LeoErrorResponse) obj;
                // The errors lists compare equal when they hold equal entries in the same order,
                // following the List contract and LeoErrorDescription.equals.
                if (Intrinsics.areEqual(this.code, leoErrorResponse.code) && Intrinsics.areEqual(this.errors, leoErrorResponse.errors) && Intrinsics.areEqual(this.message, leoErrorResponse.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same multiplier-31 scheme, (code*31 + errors)*31 + message, with a null message
        // counted as 0. The list hash folds in each entry's LeoErrorDescription.hashCode.
        int hashCode = ((this.code.hashCode() * 31) + this.errors.hashCode()) * 31;
        String message = this.message;
        return hashCode + (message == null ? 0 : message.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        String code = this.code;
        List<LeoErrorDescription> errors = this.errors;
        String message = this.message;
        return "LeoErrorResponse(code=" + code + ", errors=" + errors + ", message=" + message + ')';
    }

    /**
     * A stateless singleton whose descriptor is built once in the static block.
     */
    public static final class $serializer implements GeneratedSerializer<LeoErrorResponse> {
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
            // Only message is flagged optional (true), which is why the constructor's required
            // mask is 3 rather than 7. This index order must stay in step with writeSelf and
            // deserialize.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.seltarix.networking.LeoErrorResponse", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            pluginGeneratedSerialDescriptor.addElement("errors", false);
            pluginGeneratedSerialDescriptor.addElement("message", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull LeoErrorResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
            LeoErrorResponse.writeSelf(value, beginStructure, serialDesc);
            beginStructure.endStructure(serialDesc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = LeoErrorResponse.get$childSerializers();
            // Index 1 reuses the shared list serializer, and index 2 is wrapped as nullable to
            // match the optional message.
            return new KSerializer[]{StringSerializer.INSTANCE, serializers[1], BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        @NotNull
        public LeoErrorResponse deserialize(@NotNull Decoder decoder) {
            String code;
            List errors;
            String message;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            KSerializer[] serializers = LeoErrorResponse.get$childSerializers();
            boolean decodeSequentially = beginStructure.decodeSequentially();
            // Sequential formats deliver all three elements in order, so seen becomes 7 and
            // message is taken exactly as decoded.
            if (decodeSequentially) {
                code = beginStructure.decodeStringElement(serialDesc, 0);
                errors = (List) beginStructure.decodeSerializableElement(serialDesc, 1, serializers[1], null);
                message = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, null);
                seen = 7;
            } else {
                boolean reading = true;
                int mask = 0;
                String decodedCode = null;
                List decodedErrors = null;
                String decodedMessage = null;
                // Unordered path: each index sets its bit and passes the prior value in if the
                // element repeats. -1 ends the loop, and an index beyond 2 throws.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
                    if (decodeElementIndex == -1) {
                        reading = false;
                    } else if (decodeElementIndex == 0) {
                        decodedCode = beginStructure.decodeStringElement(serialDesc, 0);
                        mask |= 1;
                    } else if (decodeElementIndex == 1) {
                        decodedErrors = (List) beginStructure.decodeSerializableElement(serialDesc, 1, serializers[1], decodedErrors);
                        mask |= 2;
                    } else if (decodeElementIndex == 2) {
                        decodedMessage = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, decodedMessage);
                        mask |= 4;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
                code = decodedCode;
                errors = decodedErrors;
                message = decodedMessage;
                seen = mask;
            }
            beginStructure.endStructure(serialDesc);
            // A missing code or errors element is reported here by the constructor, after the
            // structure has been closed.
            return new LeoErrorResponse(seen, code, errors, message, null);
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
        public final KSerializer<LeoErrorResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
