/*
 * Wraps a required list of EntityRtcSession records under the element name "sessions", with
 * kotlinx.serialization support. The serializer for that element is kept in the shared static
 * serializers array as an ArrayListSerializer over EntityRtcSession.$serializer. writeSelf,
 * deserialize and childSerializers all fetch it through getSerializers, so each list item is
 * handled by the session serializer. Decoding records a one-bit mask that the constructor checks
 * before it stores the list.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntityRtcSessionsList {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Indexed by element number; slot 0 handles the sessions list and delegates each item to
     * EntityRtcSession.$serializer. The Object type lets it be passed to the untyped element
     * calls.
     */
    public static final KSerializer<Object>[] serializers = new KSerializer[] { new ArrayListSerializer(EntityRtcSession.$serializer.INSTANCE) };

    public final List<EntityRtcSession> sessions;

    /**
     * Bit 0 of seenMask stands for sessions; without it the constructor throws naming the element
     * from the descriptor. Otherwise it stores the list reference it receives.
     */
    public EntityRtcSessionsList(final int seenMask,
                                 final List list,
                                 final SerializationConstructorMarker serializationConstructorMarker) {
        super();
        // each bit of seenMask marks a field that was present in the input
        if (1 != (seenMask & 0x1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
        }

        this.sessions = list;
    }

    public final List<EntityRtcSession> getSessions() {
        return this.sessions;
    }

    public static final KSerializer[] getSerializers() {
        return EntityRtcSessionsList.serializers;
    }

    public static final void writeSelf(final EntityRtcSessionsList self,
                                       final CompositeEncoder encoder,
                                       final SerialDescriptor descriptor) {
        // The list serializer is taken from the shared array so encode and decode use the same
        // instance.
        final KSerializer<Object>[] serializers = EntityRtcSessionsList.getSerializers();

        // Non-null element write, so sessions is always encoded as a list through slot 0.
        encoder.encodeSerializableElement(descriptor, 0, serializers[0],
                self.sessions);
    }

    public static final class $serializer implements GeneratedSerializer<EntityRtcSessionsList> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public EntityRtcSessionsList deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            boolean reading = true;
            List<EntityRtcSession> list = null;
            int seenMask = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Fetched once after beginStructure and used by both decoding branches.
            final KSerializer[] serializers = EntityRtcSessionsList.getSerializers();
            if (composite.decodeSequentially()) {
                // The cast is unchecked because the array is typed for Object; the serializer in
                // slot 0 produces a list of sessions.
                list = (List<EntityRtcSession>)composite.decodeSerializableElement(descriptor, 0, serializers[0], null);
                seenMask = 1;
            }
            else {
                int readMask = 0;
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    }
                    else if (index == 0) {
                        // The list read so far is passed as the previous value, so a repeated
                        // sessions element is decoded with it available.
                        list = (List<EntityRtcSession>)composite.decodeSerializableElement(descriptor, 0, serializers[0], list);
                        readMask |= 1;
                    }
                    else {
                        // Only index 0 exists, so any other index aborts decoding.
                        throw new UnknownFieldException(index);
                    }
                }
                // An input without sessions leaves the mask at 0, which the constructor rejects.
                seenMask = readMask;
            }
            composite.endStructure(descriptor);
            return new EntityRtcSessionsList(seenMask, list, null);
        }

        @Override
        public void serialize(@NotNull final Encoder encoder, @NotNull final EntityRtcSessionsList value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            EntityRtcSessionsList.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer<?>[] serializers = EntityRtcSessionsList.getSerializers();
            // Returns a fresh one-element array holding the same serializer used for reading and
            // writing.
            return new KSerializer[]{serializers[0]};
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
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntityRtcSessionsList", INSTANCE, 1);
            // The only element, not optional, matching the single-bit mask in the constructor.
            pluginDescriptor.addElement("sessions", false);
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
        public final KSerializer<EntityRtcSessionsList> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof EntityRtcSessionsList)) {
            return false;
        }

        final EntityRtcSessionsList that = (EntityRtcSessionsList) object;
        // Equality depends only on the lists, compared through their own equals.
        if (!Intrinsics.areEqual(sessions, that.sessions)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With a starting value of 0, the result equals the list's own hash code.
        result = result * 31 + this.sessions.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "EntityRtcSessionsList(sessions=" + this.sessions + ")";
    }
}
