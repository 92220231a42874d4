/*
 * Models a record with a required boolean source, a nullable EntityLang and a nullable list of
 * EntityTransport, with kotlinx.serialization support. The static serializers array holds a
 * serializer only at slot 2, for the list; slots 0 and 1 are null because those elements name
 * their serializers inline. The nested $serializer collects the values and a three-bit mask, with
 * 1 for source, 2 for lang and 4 for transport. The constructor rejects any mask lacking one of
 * these bits. Encoding goes through writeSelf in index order.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntitySession {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Indexed by element number; only index 2 is read from it, by writeSelf, deserialize and
     * childSerializers, and it serializes each list item with the EntityTransport serializer.
     */
    public static final KSerializer<Object>[] serializers = new KSerializer[] {
                null, null,
            new ArrayListSerializer(EntityTransport.Companion.serializer())
    };

    public final boolean source;
    public final EntityLang lang;
    public final List<EntityTransport> transport;

    /**
     * 7 is the three low bits, one per element. For example, an input carrying source and
     * transport but no lang gives mask 5, and throwMissingFieldException reports lang even though
     * lang may be null. The list parameter is raw and is stored by reference.
     */
    public EntitySession(final int seenMask,
                         final boolean source,
                         final EntityLang entityLang,
                         final List list,
                         final SerializationConstructorMarker serializationConstructorMarker) {
        super();
        // each bit of seenMask marks a field that was present in the input
        if (7 != (seenMask & 0x7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, $serializer.INSTANCE.getDescriptor());
        }

        this.source = source;
        this.lang = entityLang;
        this.transport = list;
    }

    public static final KSerializer[] getSerializers() {
        return EntitySession.serializers;
    }

    public static final void writeSelf(final EntitySession self,
                                       final CompositeEncoder encoder,
                                       final SerialDescriptor descriptor) {
        final KSerializer<Object>[] serializers = EntitySession.getSerializers();

        // Elements are written in index order 0, 1, 2, the same order the sequential decoding
        // branch reads them.
        encoder.encodeBooleanElement(descriptor, 0,
                self.source);
        // lang and transport use nullable writes, so a null value is written as an explicit null
        // and the element stays present for the mask check on read-back.
        encoder.encodeNullableSerializableElement(descriptor, 1,
                EntityLang.Companion.serializer(),
                self.lang);
        encoder.encodeNullableSerializableElement(descriptor, 2,
                serializers[2],
                self.transport);
    }

    public static final class $serializer implements GeneratedSerializer<EntitySession> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public EntitySession deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            boolean reading = true;
            boolean source = false;
            EntityLang lang = null;
            List<EntityTransport> list = null;
            int seenMask = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            final KSerializer[] serializers = EntitySession.getSerializers();
            // Sequential mode reads the three elements in order and sets all three bits at once.
            if (composite.decodeSequentially()) {
                source = composite.decodeBooleanElement(descriptor, 0);
                lang = composite.decodeNullableSerializableElement(descriptor, 1, EntityLang.Companion.serializer(),
                        null);
                // The cast is unchecked because serializers is untyped; slot 2 yields a list of
                // EntityTransport or null.
                list = (List<EntityTransport>)composite.decodeNullableSerializableElement(descriptor, 2, serializers[2],
                        null);
                seenMask = 7;
            }
            else {
                int readMask = 0;
                while (reading) {
                    // Elements may come in any order. Each branch stores its value and sets its
                    // own bit, and a repeated element overwrites the earlier one.
                    int index = composite.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = false;
                    }
                    else if (index == 0) {
                        source = composite.decodeBooleanElement(descriptor, 0);
                        readMask |= 1;
                    }
                    else if (index == 1) {
                        // The value read so far is passed as the previous value for the nullable
                        // object elements.
                        lang = composite.decodeNullableSerializableElement(descriptor, 1, EntityLang.Companion.serializer(),
                                lang);
                        readMask |= 2;
                    }
                    else if (index == 2) {
                        list = (List<EntityTransport>)composite.decodeNullableSerializableElement(descriptor, 2, serializers[2],
                                list);
                        readMask |= 4;
                    }
                    else {
                        // Only indices 0 to 2 exist; anything else aborts decoding.
                        throw new UnknownFieldException(index);
                    }
                }
                seenMask = readMask;
            }
            // The structure is closed before construction, so the decoder finishes the element
            // even when the mask check then throws.
            composite.endStructure(descriptor);
            return new EntitySession(seenMask, source, lang, list, null);
        }

        @Override
        public void serialize(@NotNull final Encoder encoder, @NotNull final EntitySession value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            EntitySession.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            KSerializer<?>[] serializers = EntitySession.getSerializers();
            // lang and transport are wrapped with getNullable to match their nullable reads and
            // writes; source stays a plain boolean.
            return new KSerializer[]{BooleanSerializer.INSTANCE,
                    BuiltinSerializersKt.getNullable(EntityLang.Companion.serializer()),
                    BuiltinSerializersKt.getNullable(serializers[2])};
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
            // Three elements, none optional (false), which matches the mask 7 required by the
            // constructor.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntitySession", INSTANCE, 3);
            pluginDescriptor.addElement("source", false);
            pluginDescriptor.addElement("lang", false);
            pluginDescriptor.addElement("transport", false);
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
        public final KSerializer<EntitySession> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof EntitySession)) {
            return false;
        }

        final EntitySession that = (EntitySession) object;
        if (this.source != that.source) {
            return false;
        }
        // areEqual treats two nulls as equal, so records with absent lang or transport still
        // compare equal.
        if (!Intrinsics.areEqual(this.lang, that.lang)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.transport, that.transport)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Starts at 0 and multiplies by 31 before adding each field, with null fields adding 0.
        // For example, source true with both others null gives 1, then 31, then 961.
        int result = 0;
        int n;
        if ((n = (source ? 1 : 0)) != 0) {
            n = 1;
        }
        result = result * 31 + n;
        result = result * 31 + ((lang != null) ? lang.hashCode() : 0);
        result = result * 31 + ((transport != null) ? transport.hashCode() : 0);

        return result;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, showing null for an absent lang or transport.
        return "EntitySession(source=" + source + ", lang=" + lang + ", transport=" + transport + ")";
    }
}
