/*
 * Pairs a list of poll choices with an integer voter count and serializes the pair as two
 * elements, choices at index 0 and voters at index 1. write$Self writes both in that order.
 * deserialize reads them sequentially or by index, tracking a two-bit mask that the marker
 * constructor requires to equal 3. The list serializer lives in the shared $childSerializers
 * array, so the read and write paths use the same instance.
 */
package com.lorvotix.seltarix.voting.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class EntityVoteStatItem {

    @org.jetbrains.annotations.NotNull
    public final java.util.List<EntityPollChoice> choices;

    public final int voters;

    @org.jetbrains.annotations.NotNull
    public static final EntityVoteStatItem.Companion Companion = new Companion(null);

    @org.jetbrains.annotations.NotNull
    public static final kotlinx.serialization.KSerializer<java.lang.Object>[] $childSerializers = new kotlinx.serialization.KSerializer[]{new ArrayListSerializer(EntityPollChoice.$serializer.INSTANCE), null};

    public static final class $serializer implements GeneratedSerializer<EntityVoteStatItem> {

        @org.jetbrains.annotations.NotNull
        public static final EntityVoteStatItem.$serializer INSTANCE;
        private static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

        static {
            EntityVoteStatItem.$serializer instance = new EntityVoteStatItem.$serializer();
            INSTANCE = instance;
            // Two elements, so a complete decode yields the mask 0b11 = 3.
            final int elementCount = 2;
            final java.lang.String str = "com.lorvotix.seltarix.voting.models.EntityVoteStatItem";
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(str, instance, elementCount);
            pluginGeneratedSerialDescriptor.addElement("choices", false);
            pluginGeneratedSerialDescriptor.addElement("voters", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
            super();
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.KSerializer<?>[] childSerializers() {
            // Built fresh on each call, but slot 0 is the shared list serializer, not a new one.
            return (kotlinx.serialization.KSerializer[]) new kotlinx.serialization.KSerializer[]{EntityVoteStatItem.access$get$childSerializers$cp()[0], IntSerializer.INSTANCE};
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public EntityVoteStatItem deserialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            kotlinx.serialization.KSerializer[] serializers = EntityVoteStatItem.access$get$childSerializers$cp();
            int seenFields = 0;
            java.util.List list = null;
            int voters = 0;
            // decodedVoters collects the indexed-branch value and is copied into voters after the
            // loop; voters is what reaches the constructor on both branches.
            int decodedVoters = 0;
            int decoding = 1;
            // Sequential mode reads choices then voters without asking for indices and sets both
            // bits at once.
            if (structure.decodeSequentially()) {
                list = (java.util.List) structure.decodeSerializableElement(descriptor, 0, serializers[0], null);
                voters = structure.decodeIntElement(descriptor, 1);
                seenFields = 3;
            } else {
                // Indexed mode loops until -1. Index 0 decodes the list, passing the earlier list
                // as previousValue, and index 1 decodes the int.
                while (decoding != 0) {
                    int index = structure.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                // Only indices 0 and 1 exist here.
                                throw new kotlinx.serialization.UnknownFieldException(index);
                            }
                            decodedVoters = structure.decodeIntElement(descriptor, 1);
                            seenFields |= 2;
                        } else {
                            list = (java.util.List) structure.decodeSerializableElement(descriptor, 0, serializers[0], list);
                            // For example, input carrying only choices leaves seenFields = 1;
                            // since 1 & 3 = 1 ≠ 3, the constructor throws for voters.
                            seenFields |= 1;
                        }
                    } else {
                        decoding = 0;
                    }
                }
                voters = decodedVoters;
            }
            structure.endStructure(descriptor);
            // voters is 0 when its element never arrived, but that value is not stored because the
            // constructor's check throws first.
            return new EntityVoteStatItem(seenFields, (java.util.List) list, voters, (SerializationConstructorMarker) null);
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Encoder encoder, @org.jetbrains.annotations.NotNull EntityVoteStatItem value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            // Brackets write$Self between beginStructure and endStructure on the same descriptor.
            CompositeEncoder structure = encoder.beginStructure(descriptor);
            EntityVoteStatItem.write$Self$voting_prodRelease(value, structure, descriptor);
            structure.endStructure(descriptor);
        }
    }

    /**
     * serializer() hands out the $serializer singleton; the marker constructor delegates to the
     * no-arg one.
     */
    public static final class Companion {
        public Companion() {
        }

        @org.jetbrains.annotations.NotNull
        public final kotlinx.serialization.KSerializer<EntityVoteStatItem> serializer() {
            return EntityVoteStatItem.$serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final kotlinx.serialization.KSerializer[] access$get$childSerializers$cp() {
        return $childSerializers;
    }

    /**
     * Called from deserialize; the mask records which of the two elements were read, and the
     * marker argument is not used.
     */
    public EntityVoteStatItem(int seenFields, java.util.List choices, int voters, SerializationConstructorMarker serializationMarker) {
        // one bit per decoded element; both are required
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.choices = choices;
        this.voters = voters;
    }

    public static final void write$Self$voting_prodRelease(EntityVoteStatItem self, CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
        // Encodes both elements unconditionally: the list first through slot 0 of the shared
        // array, then the count as a plain int.
        output.encodeSerializableElement(serialDesc, 0, $childSerializers[0], self.choices);
        output.encodeIntElement(serialDesc, 1, self.voters);
    }

    /**
     * Returns the stored list as it is; the public final field exposes the same reference.
     */
    @org.jetbrains.annotations.NotNull
    public final java.util.List<EntityPollChoice> getChoices() {
        return this.choices;
    }

    public final int getVoters() {
        return this.voters;
    }
}
