/*
 * Models the response to an MFA code request as a required method of enum type MFA and a required
 * requestId string. Because the enum needs an explicit serializer, a static array holds an
 * EnumSerializer at index 0. Both writeSelf and the nested $serializer read it from there, so
 * encoding and decoding use the same enum mapping. deserialize tracks present elements in a
 * two-bit mask, and the constructor throws unless both bits are set.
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
import org.jetbrains.annotations.Nullable;

public final class EntityMfaGetCodeResponse {
    @NotNull
    public static final Companion Companion = new Companion(null);
    // per-property serializers; null where the default one is used
    public static final KSerializer<Object>[] serializers = new KSerializer[]{new EnumSerializer("com.lorvotix.seltarix.authorization.data.MFA", MFA.values()), null};
    @NotNull
    public final MFA method;
    @NotNull
    public final String requestId;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityMfaGetCodeResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Mask bit 1 is method and bit 2 is requestId. For mask 1 (requestId missing), 1 & 3 = 1, so
     * the missing-field exception is thrown.
     */
    public EntityMfaGetCodeResponse(int mask, MFA method, String requestId, SerializationConstructorMarker marker) {
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.method = method;
        this.requestId = requestId;
    }

    /**
     * Returns the shared static array itself, the same one writeSelf and deserialize index into.
     */
    public static final KSerializer[] getSerializers() {
        return serializers;
    }

    public static final void writeSelf(EntityMfaGetCodeResponse entityMfaGetCodeResponse, CompositeEncoder output, SerialDescriptor serialDescriptor) {
        KSerializer<Object>[] fieldSerializers = serializers;
        // Index 0 goes through the enum serializer from the array, whose Object element type lets
        // the MFA value pass without a cast.
        output.encodeSerializableElement(serialDescriptor, 0, fieldSerializers[0], entityMfaGetCodeResponse.method);
        output.encodeStringElement(serialDescriptor, 1, entityMfaGetCodeResponse.requestId);
    }

    @NotNull
    public final String getRequestId() {
        return this.requestId;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityMfaGetCodeResponse)) {
            return false;
        }
        EntityMfaGetCodeResponse entityMfaGetCodeResponse = (EntityMfaGetCodeResponse) obj;
        // Enum constants are singletons, so reference comparison is enough here.
        if (this.method != entityMfaGetCodeResponse.method) {
            return false;
        }
        return Intrinsics.areEqual(this.requestId, entityMfaGetCodeResponse.requestId);
    }

    public int hashCode() {
        // MFA's hashCode comes from Enum, which is identity based, so this hash can differ between
        // program runs even for equal objects.
        return (this.method.hashCode() * 31) + this.requestId.hashCode();
    }

    @NotNull
    public String toString() {
        MFA method = this.method;
        String requestId = this.requestId;
        return "EntityMfaGetCodeResponse(method=" + method + ", requestId=" + requestId + ")";
    }

    public static final class $serializer implements GeneratedSerializer<EntityMfaGetCodeResponse> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Two required elements: index 0 is method and index 1 is requestId, matching the
            // positions in the serializers array.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntityMfaGetCodeResponse", INSTANCE, 2);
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
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Index 0 must be the same EnumSerializer that writeSelf and deserialize use.
            return new KSerializer[]{EntityMfaGetCodeResponse.serializers[0], StringSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public EntityMfaGetCodeResponse deserialize(@NotNull Decoder decoder) {
            String requestId;
            int mask;
            MFA method;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            // Fetched once before branching so both decoding paths use the same enum serializer.
            KSerializer[] serializers = EntityMfaGetCodeResponse.getSerializers();
            // Sequential mode reads both elements in order and marks them present with mask 3.
            if (composite.decodeSequentially()) {
                MFA readMethod = (MFA) composite.decodeSerializableElement(descriptor2, 0, serializers[0], null);
                requestId = composite.decodeStringElement(descriptor2, 1);
                mask = 3;
                method = readMethod;
            } else {
                boolean reading = true;
                int readMask = 0;
                String readRequestId = null;
                MFA readMethod = null;
                // Reads keys in any order until -1. An enum value that is not an MFA constant
                // fails inside the enum serializer rather than here.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor2);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        readMethod = (MFA) composite.decodeSerializableElement(descriptor2, 0, serializers[0], readMethod);
                        readMask |= 1;
                    } else if (index == 1) {
                        readRequestId = composite.decodeStringElement(descriptor2, 1);
                        readMask |= 2;
                    } else {
                        // Any index other than 0 or 1 is rejected.
                        throw new UnknownFieldException(index);
                    }
                }
                requestId = readRequestId;
                mask = readMask;
                method = readMethod;
            }
            composite.endStructure(descriptor2);
            // A missing element leaves its bit unset, so the constructor throws instead of
            // producing an object with a null field.
            return new EntityMfaGetCodeResponse(mask, method, requestId, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityMfaGetCodeResponse entityMfaGetCodeResponse) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityMfaGetCodeResponse, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            EntityMfaGetCodeResponse.writeSelf(entityMfaGetCodeResponse, output, descriptor2);
            output.endStructure(descriptor2);
        }
    }
}
