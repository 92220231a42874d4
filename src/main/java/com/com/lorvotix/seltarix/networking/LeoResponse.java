/*
 * Wraps a payload of any type T together with an optional code string, with kotlinx.serialization
 * support. Because T varies, there is no singleton serializer: Companion.serializer builds a new
 * $serializer around the caller's serializer for T. That instance uses it for element 0 (data),
 * while element 1 (code) uses StringSerializer. Both elements are optional; deserialize records
 * which ones it saw in a bit mask, and the constructor sets each missing one to null. A
 * class-level descriptor with the same name and elements is used only for missing-field reporting.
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

public final class LeoResponse<T> {
    @NotNull
    public static final Companion Companion = new Companion(null);

    // shared descriptor, used when reporting missing fields
    public static final SerialDescriptor cachedDescriptor;

    /**
     * Element 1 carries no nullness annotation, yet it is null whenever its key is absent or holds
     * null.
     */
    public final String code;

    /**
     * Element 0, decoded with the serializer supplied for T; null when absent.
     */
    @Nullable
    public final T data;

    static {
        // Passing null as the generated serializer yields a descriptor that only records names and
        // optionality; both elements are flagged optional here.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.seltarix.networking.LeoResponse", null, 2);
        pluginGeneratedSerialDescriptor.addElement("data", true);
        pluginGeneratedSerialDescriptor.addElement("code", true);
        cachedDescriptor = pluginGeneratedSerialDescriptor;
    }

    /**
     * Bits are 1 for data and 2 for code. With a required mask of 0 the check never throws, so any
     * combination of elements is accepted. For example, input holding only code "X" gives seen=2,
     * so data becomes null and code becomes "X".
     */
    public LeoResponse(int seen, Object data, String code, SerializationConstructorMarker marker) {
        // no element is required
        if (0 != (seen & 0)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, cachedDescriptor);
        }
        if ((seen & 1) == 0) {
            this.data = null;
        } else {
            // An unchecked cast: the value has type T only as far as the serializer that decoded
            // it produced one.
            this.data = (T) data;
        }
        if ((seen & 2) == 0) {
            this.code = null;
        } else {
            this.code = code;
        }
    }

    /**
     * Takes the caller's serializer for T because the class has no fixed one. Each element is
     * written only when it is non-null or the encoder asks for defaults, so null elements are
     * otherwise omitted.
     */
    public static final void write$Self$app_release(LeoResponse self, CompositeEncoder compositeEncoder, SerialDescriptor serialDesc, KSerializer typeSerial0) {
        boolean encodeData;
        boolean encodeCode;
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 0) || self.data != null) {
            encodeData = true;
        } else {
            encodeData = false;
        }
        if (encodeData) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 0, typeSerial0, self.data);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDesc, 1) || self.code != null) {
            encodeCode = true;
        } else {
            encodeCode = false;
        }
        if (encodeCode) {
            compositeEncoder.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.code);
        }
    }

    @Nullable
    public final T getData() {
        return this.data;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof LeoResponse) {
                LeoResponse leoResponse = (LeoResponse) obj;
                if (Intrinsics.areEqual(this.data, leoResponse.data) && Intrinsics.areEqual(this.code, leoResponse.code)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        T data = this.data;
        int i = 0;
        // Computes data*31 + code, counting nulls as 0; for example, data null and code "a" gives
        // 97.
        int hashCode = (data == null ? 0 : data.hashCode()) * 31;
        String code = this.code;
        if (code != null) {
            i = code.hashCode();
        }
        return hashCode + i;
    }

    @Override
    @NotNull
    public String toString() {
        return "LeoResponse(success=" + this.data + ", code=" + this.code + ')';
    }

    /**
     * One instance per type argument, holding the serializer for T and a descriptor of its own.
     */
    public static final class $serializer<T> implements GeneratedSerializer<LeoResponse<T>> {
        private final PluginGeneratedSerialDescriptor descriptor;
        /**
         * Assigned only by the public constructor, after the private one has already run through
         * this().
         */
        private KSerializer<?> typeSerial0;

        /**
         * Builds a descriptor bound to this instance that matches the static one in name, element
         * order and optionality.
         */
        private $serializer() {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.com.lorvotix.seltarix.networking.LeoResponse", this, 2);
            pluginGeneratedSerialDescriptor.addElement("data", true);
            pluginGeneratedSerialDescriptor.addElement("code", true);
            this.descriptor = pluginGeneratedSerialDescriptor;
        }

        public $serializer(@NotNull KSerializer<?> typeSerial0) {
            this();
            Intrinsics.checkNotNullParameter(typeSerial0, "typeSerial0");
            this.typeSerial0 = typeSerial0;
        }

        private final KSerializer<T> getTypeSerial0() {
            return (KSerializer<T>) this.typeSerial0;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return this.descriptor;
        }

        /**
         * Exposes the serializer for the single type argument T.
         */
        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return new KSerializer[]{this.typeSerial0};
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull LeoResponse<T> value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDesc);
            LeoResponse.write$Self$app_release(value, beginStructure, serialDesc, this.typeSerial0);
            beginStructure.endStructure(serialDesc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Both entries are nullable, matching elements that are optional and accept null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(this.typeSerial0), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        @NotNull
        public LeoResponse<T> deserialize(@NotNull Decoder decoder) {
            Object data;
            String code;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDesc);
            // Sequential formats supply both elements in order, so seen becomes 3.
            if (beginStructure.decodeSequentially()) {
                data = beginStructure.decodeNullableSerializableElement(serialDesc, 0, this.typeSerial0, null);
                code = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, null);
                seen = 3;
            } else {
                boolean reading = true;
                Object decodedData = null;
                int mask = 0;
                String decodedCode = null;
                // Unordered path: index 0 reads data with the T serializer, index 1 reads code, -1
                // stops the loop and any other index throws. A repeated index decodes over the
                // previous value.
                while (reading) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDesc);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex != 0) {
                            if (decodeElementIndex == 1) {
                                decodedCode = (String) beginStructure.decodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, decodedCode);
                                mask |= 2;
                            } else {
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                        } else {
                            decodedData = beginStructure.decodeNullableSerializableElement(serialDesc, 0, this.typeSerial0, decodedData);
                            mask |= 1;
                        }
                    } else {
                        reading = false;
                    }
                }
                data = decodedData;
                code = decodedCode;
                seen = mask;
            }
            beginStructure.endStructure(serialDesc);
            // The constructor fills any absent element with null.
            return new LeoResponse<>(seen, data, code, null);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final <T0> KSerializer<LeoResponse<T0>> serializer(@NotNull KSerializer<T0> typeSerial0) {
            Intrinsics.checkNotNullParameter(typeSerial0, "typeSerial0");
            return new $serializer<>(typeSerial0);
        }
    }
}
