/*
 * Holds the body of a request for an MFA code: the MFA method, an eventId and an identifier, all
 * required. Reading and writing go through the nested $serializer singleton. That singleton and
 * encodeFields both take the enum's serializer from the shared static serializers array, whose
 * slot 0 is an EnumSerializer over MFA.values(). The string slots stay null because strings are
 * handled by decodeStringElement and encodeStringElement. Decoding collects a three-bit mask of
 * the elements it saw, and the marker constructor rejects any mask that lacks one of them.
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

import com.lorvotix.seltarix.authorization.data.MFA;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class RequestMfaGetCode {

    @NotNull
    public static final Companion Companion = new Companion(null);

    // element serializers; only the enum element needs its own
    public static final KSerializer<Object>[] serializers = new KSerializer[]{new EnumSerializer<>("com.lorvotix.seltarix.authorization.data.MFA",
            MFA.values()), null, null};

    /**
     * Index 0 in the descriptor; it is read and written through serializers[0], not as a plain
     * string.
     */
    @NotNull
    public final MFA method;

    @NotNull
    public final String eventId;

    @NotNull
    public final String identifier;

    public static final class $serializer implements GeneratedSerializer<RequestMfaGetCode> {
        @NotNull
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Three elements, all marked non-optional, so none has a fallback value: method is
            // index 0, eventId is 1 and identifier is 2.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.RequestMfaGetCode", serializer, 3);
            pluginGeneratedSerialDescriptor.addElement("method", false);
            pluginGeneratedSerialDescriptor.addElement("eventId", false);
            pluginGeneratedSerialDescriptor.addElement("identifier", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public RequestMfaGetCode deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            // Slot 0 is the only non-null entry and is used for the enum element. The
            // EnumSerializer built from MFA.values() maps each constant to and from its serial
            // name, and unknown names fail inside that serializer.
            KSerializer[] elementSerializers = RequestMfaGetCode.getSerializers();
            MFA mfa = null;
            // bit mask of the elements that were read
            int seenFields = 0;
            String eventId = null;
            String identifier = null;
            // For a sequential decoder all three elements are read in index order, and the mask is
            // set to 7 (bits 1, 2 and 4).
            if (beginStructure.decodeSequentially()) {
                mfa = (MFA) beginStructure.decodeSerializableElement(serialDescriptor, 0, elementSerializers[0], null);
                eventId = beginStructure.decodeStringElement(serialDescriptor, 1);
                identifier = beginStructure.decodeStringElement(serialDescriptor, 2);
                seenFields = 7;
            } else {
                boolean decoding = true;
                while (decoding) {
                    // Indexed decoding: -1 stops the loop, indices 0–2 set bits 1, 2 and 4
                    // respectively, and any other index throws UnknownFieldException. A repeated
                    // element overwrites the earlier value.
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        decoding = false;
                    } else if (decodeElementIndex == 0) {
                        mfa = (MFA) beginStructure.decodeSerializableElement(serialDescriptor, 0, elementSerializers[0], mfa);
                        seenFields |= 1;
                    } else if (decodeElementIndex == 1) {
                        eventId = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seenFields |= 2;
                    } else if (decodeElementIndex != 2) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        identifier = beginStructure.decodeStringElement(serialDescriptor, 2);
                        seenFields |= 4;
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // Locals for elements that never arrived stay null here; the constructor's mask check
            // is what stops them from reaching the fields.
            return new RequestMfaGetCode(seenFields, mfa, eventId, identifier, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull RequestMfaGetCode requestMfaGetCode) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(requestMfaGetCode, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            RequestMfaGetCode.encodeFields(requestMfaGetCode, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer[] elementSerializers = RequestMfaGetCode.getSerializers();
            // Reuses the same shared enum serializer as decoding and encoding, so all three paths
            // agree on how the method is represented.
            return new KSerializer[]{elementSerializers[0], StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<RequestMfaGetCode> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public RequestMfaGetCode(@NotNull MFA method, @NotNull String eventId, @NotNull String identifier) {
        Intrinsics.checkNotNullParameter(method, "method");
        Intrinsics.checkNotNullParameter(eventId, "eventId");
        Intrinsics.checkNotNullParameter(identifier, "identifier");
        this.method = method;
        this.eventId = eventId;
        this.identifier = identifier;
    }

    /**
     * Used only by deserialize with its bit mask.
     */
    public RequestMfaGetCode(int seenFields, MFA method, String eventId, String identifier, SerializationConstructorMarker serializationConstructorMarker) {
        // All three bits must be set. For example, mask 5 (method and identifier) gives 5 & 7 = 5,
        // which is not 7, so a missing-field exception is raised for eventId.
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, RequestMfaGetCode.$serializer.INSTANCE.getDescriptor());
        }
        this.method = method;
        this.eventId = eventId;
        this.identifier = identifier;
    }

    /**
     * Static accessor for the shared serializers array that the serializer reads.
     */
    public static final KSerializer[] getSerializers() {
        return serializers;
    }

    /**
     * Every element is written unconditionally, because none of them has a default that could be
     * skipped.
     */
    public static final void encodeFields(@NotNull RequestMfaGetCode requestMfaGetCode, @NotNull CompositeEncoder compositeEncoder, @NotNull SerialDescriptor serialDescriptor) {
        KSerializer[] kSerializerArr = serializers;
        compositeEncoder.encodeSerializableElement(serialDescriptor, 0, kSerializerArr[0], requestMfaGetCode.method);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, requestMfaGetCode.eventId);
        compositeEncoder.encodeStringElement(serialDescriptor, 2, requestMfaGetCode.identifier);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestMfaGetCode)) {
            return false;
        }
        RequestMfaGetCode requestMfaGetCode = (RequestMfaGetCode) obj;
        // MFA constants are enum singletons, so reference comparison is enough for the method; the
        // strings are compared by value.
        return this.method == requestMfaGetCode.method && Intrinsics.areEqual(this.eventId, requestMfaGetCode.eventId) && Intrinsics.areEqual(this.identifier, requestMfaGetCode.identifier);
    }

    @Override
    public int hashCode() {
        // A standard 31-based combination over method, eventId and identifier in declaration
        // order, consistent with equals().
        return (((this.method.hashCode() * 31) + this.eventId.hashCode()) * 31) + this.identifier.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "RequestMfaGetCode(method=" + this.method + ", eventId=" + this.eventId + ", identifier=" + this.identifier + ")";
    }
}
