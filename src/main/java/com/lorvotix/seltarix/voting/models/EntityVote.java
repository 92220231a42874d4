/*
 * Represents one recorded vote (a choice id, a list of choice strings, a creation instant, a
 * status enum value and a voter string) together with its kotlinx.serialization serializer.
 * serialize hands the object to write$Self, which writes five elements in descriptor order.
 * deserialize reads them either sequentially or by index and builds a five-bit mask, and the
 * marker constructor throws unless every bit is set. The shared $childSerializers array supplies
 * the string-list and enum serializers to all three paths.
 */
package com.lorvotix.seltarix.voting.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import com.lorvotix.seltarix.voting.models.InstantSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class EntityVote {

    @org.jetbrains.annotations.NotNull
    public final java.lang.String choiceId;

    @org.jetbrains.annotations.NotNull
    public final java.time.Instant createdAt;

    @org.jetbrains.annotations.NotNull
    public final java.util.List<java.lang.String> choices;

    @org.jetbrains.annotations.NotNull
    public final java.lang.String voter;

    @org.jetbrains.annotations.NotNull
    public final PollVoteStatus status;

    @org.jetbrains.annotations.NotNull
    public static final EntityVote.Companion Companion = new Companion(null);

    @org.jetbrains.annotations.NotNull
    public static final kotlinx.serialization.KSerializer<java.lang.Object>[] $childSerializers = new kotlinx.serialization.KSerializer[]{null, new ArrayListSerializer(StringSerializer.INSTANCE), null, new kotlinx.serialization.internal.EnumSerializer("com.lorvotix.seltarix.voting.models.PollVoteStatus", PollVoteStatus.values()), null};

    public static final class $serializer implements GeneratedSerializer<EntityVote> {

        @org.jetbrains.annotations.NotNull
        public static final EntityVote.$serializer INSTANCE;
        private static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

        static {
            EntityVote.$serializer instance = new EntityVote.$serializer();
            INSTANCE = instance;
            final int elementCount = 5;
            final java.lang.String str = "com.lorvotix.seltarix.voting.models.EntityVote";
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(str, instance, elementCount);
            // Serial order differs from field declaration order: choiceId 0, choices 1, createdAt
            // 2, status 3, voter 4. The mask bit for element i is 1 << i.
            pluginGeneratedSerialDescriptor.addElement("choiceId", false);
            pluginGeneratedSerialDescriptor.addElement("choices", false);
            pluginGeneratedSerialDescriptor.addElement("createdAt", false);
            pluginGeneratedSerialDescriptor.addElement("status", false);
            pluginGeneratedSerialDescriptor.addElement("voter", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
            super();
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.KSerializer<?>[] childSerializers() {
            // Element serializers in descriptor order; slots 1 and 3 come from the shared array
            // and the rest are singletons.
            return (kotlinx.serialization.KSerializer[]) new kotlinx.serialization.KSerializer[]{StringSerializer.INSTANCE, EntityVote.access$get$childSerializers$cp()[1], InstantSerializer.INSTANCE, EntityVote.access$get$childSerializers$cp()[3], StringSerializer.INSTANCE};
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public EntityVote deserialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            kotlinx.serialization.KSerializer[] serializers = EntityVote.access$get$childSerializers$cp();
            // Left unassigned here and set to null only in the indexed branch. The sequential
            // branch assigns it from decodedStatus, so both paths reach the constructor with it
            // assigned.
            com.lorvotix.seltarix.voting.models.PollVoteStatus pollVoteStatus;
            java.time.Instant instant = null;
            java.util.List list = null;
            java.lang.String choiceId = null;
            java.lang.String voter = null;
            int seenFields = 0;
            int decoding = 1;
            // The indexed branch accumulates into foundFields and copies it to seenFields after
            // the loop; the sequential branch sets seenFields directly.
            int foundFields = 0;
            // Sequential mode needs the calls in index order 0 to 4, which is why voter is read
            // last even though the other results are held in temporaries first.
            if (structure.decodeSequentially()) {
                choiceId = structure.decodeStringElement(descriptor, 0);
                java.util.List decodedChoices = (java.util.List) structure.decodeSerializableElement(descriptor, 1, serializers[1], null);
                java.time.Instant decodedCreatedAt = (java.time.Instant) structure.decodeSerializableElement(descriptor, 2, InstantSerializer.INSTANCE, null);
                com.lorvotix.seltarix.voting.models.PollVoteStatus decodedStatus = (com.lorvotix.seltarix.voting.models.PollVoteStatus) structure.decodeSerializableElement(descriptor, 3, serializers[3], null);
                instant = decodedCreatedAt;
                list = decodedChoices;
                voter = structure.decodeStringElement(descriptor, 4);
                pollVoteStatus = decodedStatus;
                // 31 is 0b11111, all five element bits.
                seenFields = 31;
            } else {
                pollVoteStatus = null;
                // Indexed mode: each index from decodeElementIndex is matched by the nested if
                // chain, and -1 ends the loop.
                while (decoding != 0) {
                    int index = structure.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    if (index != 3) {
                                        if (index != 4) {
                                            // Any index other than -1 and 0 to 4 has no matching
                                            // field.
                                            throw new kotlinx.serialization.UnknownFieldException(index);
                                        }
                                        voter = structure.decodeStringElement(descriptor, 4);
                                        // For example, if only choiceId, choices and voter arrive,
                                        // foundFields = 1 | 2 | 16 = 19. Since 19 & 31 ≠ 31, the
                                        // constructor reports createdAt and status missing.
                                        foundFields |= 16;
                                    } else {
                                        pollVoteStatus = (PollVoteStatus) structure.decodeSerializableElement(descriptor, 3, serializers[3], pollVoteStatus);
                                        foundFields |= 8;
                                    }
                                } else {
                                    instant = (java.time.Instant) structure.decodeSerializableElement(descriptor, 2, InstantSerializer.INSTANCE, instant);
                                    foundFields |= 4;
                                }
                            } else {
                                list = (java.util.List) structure.decodeSerializableElement(descriptor, 1, serializers[1], list);
                                foundFields |= 2;
                            }
                        } else {
                            choiceId = structure.decodeStringElement(descriptor, 0);
                            foundFields |= 1;
                        }
                    } else {
                        decoding = 0;
                    }
                }
                seenFields = foundFields;
            }
            structure.endStructure(descriptor);
            // The mask is checked in the constructor. This call passes the decoded values in
            // element order, with null where an element was absent.
            return new EntityVote(seenFields, choiceId, (java.util.List) list, instant, pollVoteStatus, voter, (SerializationConstructorMarker) null);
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

        /**
         * Opens the structure, lets write$Self emit the elements, then closes it on the same
         * descriptor.
         */
        @Override
        public void serialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Encoder encoder, @org.jetbrains.annotations.NotNull EntityVote value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder structure = encoder.beginStructure(descriptor);
            EntityVote.write$Self$voting_prodRelease(value, structure, descriptor);
            structure.endStructure(descriptor);
        }
    }

    /**
     * serializer() returns the singleton that deserialize and serialize run on; the marker
     * constructor just calls the no-arg one.
     */
    public static final class Companion {
        public Companion() {
        }

        @org.jetbrains.annotations.NotNull
        public final kotlinx.serialization.KSerializer<EntityVote> serializer() {
            return EntityVote.$serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Gives the nested $serializer the shared static array; childSerializers and deserialize both
     * read slots 1 and 3 through it.
     */
    public static final kotlinx.serialization.KSerializer[] access$get$childSerializers$cp() {
        return $childSerializers;
    }

    /**
     * Called from deserialize with the element mask; the marker argument only selects this
     * signature.
     */
    public EntityVote(int seenFields, java.lang.String choiceId, java.util.List choices, java.time.Instant createdAt, com.lorvotix.seltarix.voting.models.PollVoteStatus status, java.lang.String voter, SerializationConstructorMarker serializationMarker) {
        // one bit per decoded element; all five are required
        if (31 != (seenFields & 31)) {
            // throwMissingFieldException throws, so execution does not reach the assignments with
            // an incomplete mask.
            PluginExceptionsKt.throwMissingFieldException(seenFields, 31, $serializer.INSTANCE.getDescriptor());
        }
        this.choiceId = choiceId;
        this.choices = choices;
        this.createdAt = createdAt;
        this.status = status;
        this.voter = voter;
    }

    /**
     * Writes every element in index order with no optional checks. status goes through the enum
     * serializer in slot 3, and the two strings use encodeStringElement instead of a serializer.
     */
    public static final void write$Self$voting_prodRelease(EntityVote self, CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
        kotlinx.serialization.KSerializer<java.lang.Object>[] serializers = $childSerializers;
        output.encodeStringElement(serialDesc, 0, self.choiceId);
        output.encodeSerializableElement(serialDesc, 1, serializers[1], self.choices);
        output.encodeSerializableElement(serialDesc, 2, InstantSerializer.INSTANCE, self.createdAt);
        output.encodeSerializableElement(serialDesc, 3, serializers[3], self.status);
        output.encodeStringElement(serialDesc, 4, self.voter);
    }
}
