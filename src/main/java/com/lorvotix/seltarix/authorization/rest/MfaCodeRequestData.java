/*
 * Carries a multi-factor code submission: the entered code, an id, the MFA method and a request
 * id, and converts it to and from any kotlinx.serialization format. The strings use the built-in
 * string serializer. The method goes through an enum serializer kept in the static serializers
 * table at index 2, which childSerializers, deserialize and write$Self all read. Decoding collects
 * the four elements into a four-bit mask, and the marker-taking constructor throws unless all four
 * bits are set; the public constructor instead rejects null arguments. Encoding writes the
 * elements in descriptor order 0 to 3.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

import com.lorvotix.seltarix.authorization.data.MFA;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MfaCodeRequestData {
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String code;

    @NotNull
    public final String id;

    @NotNull
    public final MFA method;

    @NotNull
    public final String requestId;

    /**
     * Indexed by element position. Only slot 2 is filled, with the enum serializer for MFA built
     * from all its constants under the MFA class name; the string slots stay null because those
     * elements use StringSerializer directly.
     */
    public static final KSerializer<Object>[] serializers = new KSerializer[]{null, null, new EnumSerializer<>("com.lorvotix.seltarix.authorization.data.MFA", MFA.values()), null};

    /**
     * Each argument is checked for null before it is assigned, so an instance built through this
     * constructor never holds a null field.
     */
    public MfaCodeRequestData(@NotNull String code, @NotNull String id, @NotNull MFA method, @NotNull String requestId) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(requestId, "requestId");
        this.code = code;
        this.id = id;
        this.method = method;
        this.requestId = requestId;
    }

    public static final KSerializer[] getSerializers() {
        return serializers;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<MfaCodeRequestData> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof MfaCodeRequestData)) {
                return false;
            }
            MfaCodeRequestData mfaCodeRequestData = (MfaCodeRequestData) other;
            // method is compared by reference, which is enough for enum constants; the three
            // strings use value equality.
            if (!Intrinsics.areEqual(this.code, mfaCodeRequestData.code) || !Intrinsics.areEqual(this.id, mfaCodeRequestData.id) || this.method != mfaCodeRequestData.method || !Intrinsics.areEqual(this.requestId, mfaCodeRequestData.requestId)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes left to right with multiplier 31, in the same field order
        // that equals uses.
        return (((((this.code.hashCode() * 31) + this.id.hashCode()) * 31) + this.method.hashCode()) * 31) + this.requestId.hashCode();
    }

    @Override
    public String toString() {
        return "MfaCodeRequestData(code=" + this.code + ", id=" + this.id + ", method=" + this.method + ", requestId=" + this.requestId + ')';
    }

    public static final class $serializer implements GeneratedSerializer<MfaCodeRequestData> {
        /**
         * Built once in the static block below and shared by every decode and encode call.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        static {
            // Four non-optional elements; the order code, id, method, requestId fixes indices 0 to
            // 3, which the decode branches, the mask bits and write$Self rely on.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.MfaCodeRequestData", INSTANCE, 4);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("method", false);
            pluginGeneratedSerialDescriptor.addElement("requestId", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer<Object>[] kSerializerArr = MfaCodeRequestData.serializers;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Index 2 takes the enum serializer from the shared table, so the same instance
            // describes, reads and writes the method.
            return new KSerializer[]{stringSerializer, stringSerializer, kSerializerArr[2], stringSerializer};
        }

        @Override
        @NotNull
        public MfaCodeRequestData deserialize(@NotNull Decoder decoder) {
            MFA mfa;
            String strDecodeStringElement = null;
            String strDecodeStringElement2;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
            KSerializer<Object>[] kSerializerArr = MfaCodeRequestData.serializers;
            String strDecodeStringElement3 = null;
            // In sequential mode all four elements are read in order and the mask is set to 15
            // (bits 0 to 3) directly.
            if (compositeDecoder.decodeSequentially()) {
                String strDecodeStringElement4 = compositeDecoder.decodeStringElement(descriptor2, 0);
                String strDecodeStringElement5 = compositeDecoder.decodeStringElement(descriptor2, 1);
                // No earlier value exists on this path, so null is passed as the old value.
                MFA mfa2 = (MFA) compositeDecoder.decodeSerializableElement(descriptor2, 2, kSerializerArr[2], null);
                strDecodeStringElement = compositeDecoder.decodeStringElement(descriptor2, 3);
                mfa = mfa2;
                strDecodeStringElement2 = strDecodeStringElement5;
                strDecodeStringElement3 = strDecodeStringElement4;
                i = 15;
            } else {
                MFA mfa3 = null;
                String strDecodeStringElement6 = null;
                boolean z = true;
                int i2 = 0;
                // Reads elements in whatever order the input gives until the decoder returns -1,
                // setting 1, 2, 4 or 8 for code, id, method and requestId.
                while (z) {
                    int iDecodeElementIndex = compositeDecoder.decodeElementIndex(descriptor2);
                    if (iDecodeElementIndex == -1) {
                        z = false;
                    } else if (iDecodeElementIndex == 0) {
                        strDecodeStringElement3 = compositeDecoder.decodeStringElement(descriptor2, 0);
                        i2 |= 1;
                    } else if (iDecodeElementIndex == 1) {
                        strDecodeStringElement6 = compositeDecoder.decodeStringElement(descriptor2, 1);
                        i2 |= 2;
                    } else if (iDecodeElementIndex == 2) {
                        // The current mfa3 is passed as the previous value, so a repeated method
                        // key is decoded against what was read before, and the later result is
                        // kept.
                        mfa3 = (MFA) compositeDecoder.decodeSerializableElement(descriptor2, 2, kSerializerArr[2], mfa3);
                        i2 |= 4;
                    } else {
                        if (iDecodeElementIndex != 3) {
                            // An index outside 0 to 3 does not belong to this descriptor and stops
                            // decoding.
                            throw new UnknownFieldException(iDecodeElementIndex);
                        }
                        strDecodeStringElement = compositeDecoder.decodeStringElement(descriptor2, 3);
                        i2 |= 8;
                    }
                }
                mfa = mfa3;
                i = i2;
                strDecodeStringElement2 = strDecodeStringElement6;
            }
            compositeDecoder.endStructure(descriptor2);
            // After the mask, the arguments must follow the constructor's order: code, id, method,
            // requestId.
            return new MfaCodeRequestData(i, strDecodeStringElement3, strDecodeStringElement2, mfa, strDecodeStringElement, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull MfaCodeRequestData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
            MfaCodeRequestData.write$Self(value, compositeEncoder, descriptor2);
            compositeEncoder.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    // Deserialization constructor: bits 0 to 3 of the mask mark the required fields as present.
    public MfaCodeRequestData(int i, String str, String str2, MFA mfa, String str3, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input without requestId gives mask 7, and 7 & 15 is 7, not 15, so the
        // missing-field exception is thrown; the null checks of the public constructor do not run
        // on this path.
        if (15 != (i & 15)) {
            PluginExceptionsKt.throwMissingFieldException(i, 15, $serializer.INSTANCE.getDescriptor());
        }
        this.code = str;
        this.id = str2;
        this.method = mfa;
        this.requestId = str3;
    }

    public static final void write$Self(MfaCodeRequestData self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer<Object>[] kSerializerArr = serializers;
        output.encodeStringElement(serialDesc, 0, self.code);
        output.encodeStringElement(serialDesc, 1, self.id);
        // The enum value is written through the same table entry that deserialize reads, so both
        // directions use one serializer.
        output.encodeSerializableElement(serialDesc, 2, kSerializerArr[2], self.method);
        output.encodeStringElement(serialDesc, 3, self.requestId);
    }
}
