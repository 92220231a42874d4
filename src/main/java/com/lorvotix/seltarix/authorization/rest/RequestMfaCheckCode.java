/*
 * Holds the body of an MFA code check, an MfaCodeRequestData stored under the key "mfa" plus a
 * token string, and converts it to and from any kotlinx.serialization format. The nested
 * $serializer singleton reads the two elements in whatever order the decoder gives them. It
 * records which ones arrived in a bit mask and passes that mask to the marker constructor. That
 * constructor fails when "mfa" is absent and falls back to an empty token when the token is
 * absent. Writing goes through encodeFields, which can leave the token out when it equals that
 * empty default.
 */
package com.lorvotix.seltarix.authorization.rest;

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

public final class RequestMfaCheckCode {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final MfaCodeRequestData mfaData;

    @NotNull
    public final String token;

    /**
     * Single shared serializer, reached through INSTANCE or Companion.serializer(); its static
     * block builds the descriptor once, when the class is first loaded.
     */
    public static final class $serializer implements GeneratedSerializer<RequestMfaCheckCode> {
        @NotNull
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // The order of the addElement calls fixes the element indices used everywhere else: 0
            // is "mfa" and 1 is "token". The second argument marks an element as optional, so
            // "mfa" is required and "token" may be absent.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.RequestMfaCheckCode", serializer, 2);
            pluginGeneratedSerialDescriptor.addElement("mfa", false);
            // Token is optional, which matches the empty-string fallback in the marker constructor
            // and the skip rule in encodeFields.
            pluginGeneratedSerialDescriptor.addElement("token", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public RequestMfaCheckCode deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            MfaCodeRequestData mfaCodeRequestData = null;
            String token = null;
            // bit mask of the elements that were read
            int seenFields = 0;
            // A sequential decoder promises every element in descriptor order, so both are read
            // directly and the mask is set to 3, meaning bit 1 (mfa) and bit 2 (token) are both
            // present.
            if (beginStructure.decodeSequentially()) {
                mfaCodeRequestData = (MfaCodeRequestData) beginStructure.decodeSerializableElement(serialDescriptor, 0, MfaCodeRequestData.$serializer.INSTANCE, null);
                token = beginStructure.decodeStringElement(serialDescriptor, 1);
                seenFields = 3;
            } else {
                boolean decoding = true;
                // Otherwise the decoder reports indices one at a time until it returns -1 (done).
                // An element seen twice is simply read again and its bit set again; any index
                // other than 0 or 1 ends decoding with UnknownFieldException.
                while (decoding) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex == 0) {
                            // The value read so far is passed as the previous value, so a repeated
                            // "mfa" element is decoded against the earlier result.
                            mfaCodeRequestData = (MfaCodeRequestData) beginStructure.decodeSerializableElement(serialDescriptor, 0, MfaCodeRequestData.$serializer.INSTANCE, mfaCodeRequestData);
                            seenFields |= 1;
                        } else if (decodeElementIndex != 1) {
                            throw new UnknownFieldException(decodeElementIndex);
                        } else {
                            token = beginStructure.decodeStringElement(serialDescriptor, 1);
                            seenFields |= 2;
                        }
                    } else {
                        decoding = false;
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The mask drives the defaults: input holding only "mfa" gives mask 1, so the token
            // becomes "".
            return new RequestMfaCheckCode(seenFields, mfaCodeRequestData, token, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull RequestMfaCheckCode requestMfaCheckCode) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(requestMfaCheckCode, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            RequestMfaCheckCode.encodeFields(requestMfaCheckCode, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // The order must match the descriptor indices: slot 0 is mfa's serializer and slot 1
            // is the string serializer for the token.
            return new KSerializer[]{MfaCodeRequestData.$serializer.INSTANCE, StringSerializer.INSTANCE};
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<RequestMfaCheckCode> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Direct construction path: both arguments are checked for null up front, so the fields are
     * never null when built this way.
     */
    public RequestMfaCheckCode(@NotNull MfaCodeRequestData mfaData, @NotNull String token) {
        Intrinsics.checkNotNullParameter(mfaData, "mfaData");
        Intrinsics.checkNotNullParameter(token, "token");
        this.mfaData = mfaData;
        this.token = token;
    }

    /**
     * Used only by deserialize with its bit mask. For example, mask 2 (token only) fails the bit-1
     * test, and the missing-field exception is raised with required mask 1 and this class's
     * descriptor.
     */
    public RequestMfaCheckCode(int seenFields, MfaCodeRequestData mfaData, String token, SerializationConstructorMarker serializationConstructorMarker) {
        if ((seenFields & 1) == 0) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.mfaData = mfaData;
        // Bit 2 clear means the token was never read, so the declared default "" is used instead
        // of the null local.
        if ((seenFields & 2) == 0) {
            this.token = "";
        } else {
            this.token = token;
        }
    }

    public static final void encodeFields(@NotNull RequestMfaCheckCode requestMfaCheckCode, @NotNull CompositeEncoder compositeEncoder, @NotNull SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, MfaCodeRequestData.$serializer.INSTANCE, requestMfaCheckCode.mfaData);
        // the token is written only if defaults are encoded or it differs from its default
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(requestMfaCheckCode.token, "")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 1, requestMfaCheckCode.token);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestMfaCheckCode)) {
            return false;
        }
        RequestMfaCheckCode requestMfaCheckCode = (RequestMfaCheckCode) obj;
        return Intrinsics.areEqual(this.mfaData, requestMfaCheckCode.mfaData) && Intrinsics.areEqual(this.token, requestMfaCheckCode.token);
    }

    @Override
    public int hashCode() {
        // Mixes the fields the same way as 31 * mfaData.hashCode() + token.hashCode(), so equal
        // objects under equals() get equal hashes.
        return this.token.hashCode() + (this.mfaData.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "RequestMfaCheckCode(mfaData=" + this.mfaData + ", token=" + this.token + ")";
    }
}
