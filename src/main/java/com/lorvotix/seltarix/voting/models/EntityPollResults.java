/*
 * Holds a poll's result snapshot (the poll, two integer counts, a list of vote statistics, a list
 * of per-result entries and a timestamp) and carries its own kotlinx.serialization serializer.
 * Encoding goes from serialize to write$Self, which writes the six elements in descriptor order.
 * Decoding goes through deserialize, which reads the elements either sequentially or by index and
 * records each one in a bitmask. It passes that mask to the marker constructor, which rejects the
 * object unless all six bits are set. The static $childSerializers array is shared by
 * childSerializers, deserialize and write$Self, so the two list elements use the same list
 * serializers on every path.
 */
package com.lorvotix.seltarix.voting.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.lorvotix.seltarix.voting.models.InstantSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class EntityPollResults {

    @org.jetbrains.annotations.NotNull
    public final java.time.Instant generatedAt;

    public final int participants;

    public final int voters;

    @org.jetbrains.annotations.NotNull
    public final com.lorvotix.seltarix.voting.models.EntityPoll poll;

    @org.jetbrains.annotations.NotNull
    public final java.util.List<EntityPollResult> results;

    @org.jetbrains.annotations.NotNull
    public final java.util.List<EntityVoteStatItem> voteStats;

    @org.jetbrains.annotations.NotNull
    public static final EntityPollResults.Companion Companion = new Companion(null);

    /**
     * Indexed by element position, not by field order: slots 3 and 4 hold the list serializers for
     * voteStats and results. The null slots are elements whose serializer is a fixed singleton
     * named directly where it is used.
     */
    @org.jetbrains.annotations.NotNull
    public static final kotlinx.serialization.KSerializer<java.lang.Object>[] $childSerializers = new kotlinx.serialization.KSerializer[]{null, null, null, new ArrayListSerializer(EntityVoteStatItem.$serializer.INSTANCE), new ArrayListSerializer(EntityPollResult.$serializer.INSTANCE), null};

    public static final class $serializer implements GeneratedSerializer<EntityPollResults> {

        @org.jetbrains.annotations.NotNull
        public static final EntityPollResults.$serializer INSTANCE;
        /**
         * Built once in the static block. Its element order (poll, participants, voters,
         * voteStats, results, generatedAt) defines the index used by every encode and decode call
         * below, whatever order the fields are declared in.
         */
        private static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

        static {
            EntityPollResults.$serializer instance = new EntityPollResults.$serializer();
            INSTANCE = instance;
            final int elementCount = 6;
            final java.lang.String str = "com.lorvotix.seltarix.voting.models.EntityPollResults";
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(str, instance, elementCount);
            // The false argument marks each element as not optional, which matches the constructor
            // requiring every bit of the mask.
            pluginGeneratedSerialDescriptor.addElement("poll", false);
            pluginGeneratedSerialDescriptor.addElement("participants", false);
            pluginGeneratedSerialDescriptor.addElement("voters", false);
            pluginGeneratedSerialDescriptor.addElement("voteStats", false);
            pluginGeneratedSerialDescriptor.addElement("results", false);
            pluginGeneratedSerialDescriptor.addElement("generatedAt", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
            super();
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.KSerializer<?>[] childSerializers() {
            // Returns one serializer per element in descriptor order; the list entries come from
            // the shared static array, so they are the same instances deserialize and write$Self
            // use.
            return (kotlinx.serialization.KSerializer[]) new kotlinx.serialization.KSerializer[]{EntityPoll.$serializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, EntityPollResults.access$get$childSerializers$cp()[3], EntityPollResults.access$get$childSerializers$cp()[4], InstantSerializer.INSTANCE};
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public EntityPollResults deserialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            kotlinx.serialization.KSerializer[] serializers = EntityPollResults.access$get$childSerializers$cp();
            com.lorvotix.seltarix.voting.models.EntityPoll entityPoll = null;
            java.time.Instant instant = null;
            java.util.List list = null;
            java.util.List results = null;
            int voters = 0;
            int participants = 0;
            // Bit i is set once element i has been read; with six elements a complete read gives
            // 0b111111 = 63.
            int seenFields = 0;
            int decoding = 1;
            // In sequential mode the format supplies every element in index order, so each is read
            // once without asking for indices and the mask is set to 63 directly.
            if (structure.decodeSequentially()) {
                entityPoll = (EntityPoll) structure.decodeSerializableElement(descriptor, 0, EntityPoll.$serializer.INSTANCE, null);
                int decodedParticipants = structure.decodeIntElement(descriptor, 1);
                int decodedVoters = structure.decodeIntElement(descriptor, 2);
                list = (java.util.List) structure.decodeSerializableElement(descriptor, 3, serializers[3], null);
                results = (java.util.List) structure.decodeSerializableElement(descriptor, 4, serializers[4], null);
                instant = (java.time.Instant) structure.decodeSerializableElement(descriptor, 5, InstantSerializer.INSTANCE, null);
                voters = decodedVoters;
                participants = decodedParticipants;
                seenFields = 63;
            } else {
                // Indexed mode: the decoder reports which element comes next, in any order, until
                // it returns -1 (CompositeDecoder.DECODE_DONE).
                while (decoding != 0) {
                    int index = structure.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            decoding = 0;
                            break;
                        case 0:
                            // The current value is passed as previousValue, so if an element index
                            // repeats, the decoder receives what was read before instead of null.
                            entityPoll = (EntityPoll) structure.decodeSerializableElement(descriptor, 0, EntityPoll.$serializer.INSTANCE, entityPoll);
                            seenFields |= 1;
                            break;
                        case 1:
                            participants = structure.decodeIntElement(descriptor, 1);
                            // For example, input with only poll and participants leaves seenFields
                            // = 1 | 2 = 3, which the constructor rejects.
                            seenFields |= 2;
                            break;
                        case 2:
                            voters = structure.decodeIntElement(descriptor, 2);
                            seenFields |= 4;
                            break;
                        case 3:
                            list = (java.util.List) structure.decodeSerializableElement(descriptor, 3, serializers[3], list);
                            seenFields |= 8;
                            break;
                        case 4:
                            results = (java.util.List) structure.decodeSerializableElement(descriptor, 4, serializers[4], results);
                            seenFields |= 16;
                            break;
                        case 5:
                            instant = (java.time.Instant) structure.decodeSerializableElement(descriptor, 5, InstantSerializer.INSTANCE, instant);
                            seenFields |= 32;
                            break;
                        default:
                            // An index outside 0 to 5 cannot map to a field, so decoding stops
                            // with an exception.
                            throw new kotlinx.serialization.UnknownFieldException(index);
                    }
                }
            }
            // endStructure follows the last element read so the format can finish the structure
            // before the object is built.
            structure.endStructure(descriptor);
            // The constructor, not this method, checks the mask, so a missing element surfaces as
            // a missing-field exception built from the descriptor's element names.
            return new EntityPollResults(seenFields, entityPoll, participants, voters, (java.util.List) list, (java.util.List) results, instant, (SerializationConstructorMarker) null);
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the interface default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Encoder encoder, @org.jetbrains.annotations.NotNull EntityPollResults value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder structure = encoder.beginStructure(descriptor);
            // Element writing happens in write$Self; this method only brackets it with
            // beginStructure and endStructure on the same descriptor.
            EntityPollResults.write$Self$voting_prodRelease(value, structure, descriptor);
            structure.endStructure(descriptor);
        }
    }

    /**
     * Exposes the serializer singleton to callers. The marker constructor just chains to the
     * no-arg one, and it is the one the static Companion field calls with null.
     */
    public static final class Companion {
        public Companion() {
        }

        @org.jetbrains.annotations.NotNull
        public final kotlinx.serialization.KSerializer<EntityPollResults> serializer() {
            return EntityPollResults.$serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    public static final kotlinx.serialization.KSerializer[] access$get$childSerializers$cp() {
        return $childSerializers;
    }

    /**
     * Called from deserialize with the element bitmask as seenFields; the marker parameter only
     * distinguishes this signature and is not read.
     */
    public EntityPollResults(int seenFields, EntityPoll entityPoll, int participants, int voters, java.util.List voteStats, java.util.List results, java.time.Instant generatedAt, SerializationConstructorMarker serializationMarker) {
        // one bit per decoded element; all six are required
        if (63 != (seenFields & 63)) {
            // If generatedAt is absent the mask is 31, and 31 & 63 = 31 ≠ 63 lands here.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 63, $serializer.INSTANCE.getDescriptor());
        }
        // Fields are assigned only after the check, so an object with missing elements is not
        // returned.
        this.poll = entityPoll;
        this.participants = participants;
        this.voters = voters;
        this.voteStats = voteStats;
        this.results = results;
        this.generatedAt = generatedAt;
    }

    /**
     * Writes all six elements unconditionally in descriptor index order, with no optional-element
     * check because none is optional. The index passed to each encode call must match the
     * descriptor, or formats keyed by name would write the value under the wrong key.
     */
    public static final void write$Self$voting_prodRelease(EntityPollResults self, CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
        kotlinx.serialization.KSerializer<java.lang.Object>[] serializers = $childSerializers;
        output.encodeSerializableElement(serialDesc, 0, EntityPoll.$serializer.INSTANCE, self.poll);
        output.encodeIntElement(serialDesc, 1, self.participants);
        output.encodeIntElement(serialDesc, 2, self.voters);
        output.encodeSerializableElement(serialDesc, 3, serializers[3], self.voteStats);
        output.encodeSerializableElement(serialDesc, 4, serializers[4], self.results);
        output.encodeSerializableElement(serialDesc, 5, InstantSerializer.INSTANCE, self.generatedAt);
    }

    /**
     * Getters return the stored references as they are; the same values are reachable through the
     * public final fields.
     */
    @org.jetbrains.annotations.NotNull
    public final java.time.Instant getGeneratedAt() {
        return this.generatedAt;
    }

    public final int getParticipants() {
        return this.participants;
    }

    @org.jetbrains.annotations.NotNull
    public final com.lorvotix.seltarix.voting.models.EntityPoll getPoll() {
        return this.poll;
    }

    @org.jetbrains.annotations.NotNull
    public final java.util.List<EntityPollResult> getResults() {
        return this.results;
    }

    @org.jetbrains.annotations.NotNull
    public final java.util.List<EntityVoteStatItem> getVoteStats() {
        return this.voteStats;
    }

    public final int getVoters() {
        return this.voters;
    }
}
