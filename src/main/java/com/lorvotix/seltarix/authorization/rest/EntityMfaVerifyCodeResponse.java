/*
 * Carries one required boolean, successful, and converts it to and from any kotlinx.serialization
 * format. The nested $serializer reads the element into a local variable and records in a bit mask
 * whether it arrived. It then passes both to the mask-checking constructor, which throws when the
 * element is absent. Writing goes through the static writeSelf between beginStructure and
 * endStructure. Companion.serializer() returns the shared $serializer instance, whose descriptor
 * is built once in its static initializer.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntityMfaVerifyCodeResponse {
    @NotNull
    public static final Companion Companion = new Companion(null);

    public final boolean successful;

    /**
     * Deserializing constructor: bit 0 of seenMask stands for successful. An input with no such
     * element gives mask 0, and throwMissingFieldException then reports the element name taken
     * from the descriptor instead of quietly yielding false. The marker argument is not read and
     * deserialize passes null.
     */
    public EntityMfaVerifyCodeResponse(final int seenMask, final boolean successful, final SerializationConstructorMarker serializationConstructorMarker) {
        super();
        // each bit of seenMask marks a field that was present in the input
        if (1 != (seenMask & 0x1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
        }

        this.successful = successful;
    }

    /**
     * Writes element 0 with the plain boolean call; the caller must already have opened the
     * structure, as serialize does.
     */
    public static final void writeSelf(
            final EntityMfaVerifyCodeResponse self,
            final CompositeEncoder encoder,
            final SerialDescriptor descriptor) {

        encoder.encodeBooleanElement(descriptor, 0,
                self.successful);
    }

    public static final class $serializer implements GeneratedSerializer<EntityMfaVerifyCodeResponse> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        /**
         * Holds the single element "successful"; it is assigned in the static block below and read
         * by both the constructor and deserialize through getDescriptor.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public EntityMfaVerifyCodeResponse deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            boolean successful = false;
            boolean reading = true;
            int seenMask = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // In sequential mode the format delivers elements in declaration order, so the one
            // element is read directly and marked seen without asking for an index.
            if (composite.decodeSequentially()) {
                successful = composite.decodeBooleanElement(descriptor, 0);
                seenMask = 1;
            }
            else {
                int readMask = 0;
                while (reading) {
                    // Index -1 ends the structure; any index other than 0 cannot belong to this
                    // one-element descriptor and raises UnknownFieldException.
                    int index = composite.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    }
                    else if (index == 0) {
                        successful = composite.decodeBooleanElement(descriptor, 0);
                        readMask |= 1;
                    }
                    else {
                        throw new UnknownFieldException(index);
                    }
                }
                // If the loop ended without index 0, the mask stays 0 and the constructor call
                // below throws.
                seenMask = readMask;
            }
            // The structure is closed before the object is built, so the decoder has consumed the
            // whole element even when construction then fails.
            composite.endStructure(descriptor);
            return new EntityMfaVerifyCodeResponse(seenMask, successful, null);
        }

        @Override
        public void serialize(@NotNull final Encoder encoder, @NotNull final EntityMfaVerifyCodeResponse value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            EntityMfaVerifyCodeResponse.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // One serializer per element, in element index order.
            return new KSerializer[]{BooleanSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntityMfaVerifyCodeResponse", INSTANCE, 1);
            // false marks the element as not optional, which is why the constructor demands bit 0.
            pluginDescriptor.addElement("successful", false);
            descriptor = pluginDescriptor;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityMfaVerifyCodeResponse> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof EntityMfaVerifyCodeResponse)) {
            return false;
        }

        final EntityMfaVerifyCodeResponse that = (EntityMfaVerifyCodeResponse) object;
        return this.successful == that.successful;
    }

    @Override
    public int hashCode() {
        int result = 0;
        int n;
        // n ends as 1 for true and 0 for false, so the hash is 1 or 0.
        if ((n = (successful ? 1 : 0)) != 0) {
            n = 1;
        }
        result = result * 31 + n;
        return result;
    }

    @Override
    public String toString() {
        return "EntityMfaVerifyCodeResponse(successful=" + successful + ")";
    }
}
