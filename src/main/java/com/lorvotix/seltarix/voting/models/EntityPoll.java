/*
 * Holds one poll as received from the server and converts it to and from serialized form with
 * kotlinx.serialization. Decoding goes through $serializer.deserialize, which reads elements into
 * locals and sets one bit per element read in a mask. It then hands the mask to the special
 * constructor, which throws if a required element is missing and fills status, type and choices
 * with defaults when they are absent. Encoding goes through serialize into
 * write$Self$voting_release, which skips those three elements when they hold their defaults unless
 * the encoder asks for defaults. Both directions share $childSerializers, indexed by element
 * position.
 */
package com.lorvotix.seltarix.voting.models;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import com.lorvotix.seltarix.voting.models.InstantSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import java.time.Instant;
import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.EnumSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntityPoll {
    public final List<EntityPollChoice> choices;
    @NotNull
    public final Instant createdAt;
    @NotNull
    public final String creator;
    @NotNull
    public final String externalId;
    @NotNull
    public final String id;
    @NotNull
    public final PollStatus status;
    @NotNull
    public final String text;
    @NotNull
    public final PollType type;
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Indexed by element position 0 to 7; only status (3), type (4) and choices (6) need an entry.
     * The enum serializers map names to PollStatus and PollType constants, and the list serializer
     * decodes each item with EntityPollChoice's serializer. The other slots stay null because
     * those elements are encoded with StringSerializer or InstantSerializer directly.
     */
    public static final KSerializer<Object>[] $childSerializers = new KSerializer[]{null, null, null, new EnumSerializer("com.lorvotix.seltarix.voting.models.PollStatus", PollStatus.values()), new EnumSerializer("com.lorvotix.seltarix.voting.models.PollType", PollType.values()), null, new ArrayListSerializer(EntityPollChoice.$serializer.INSTANCE), null};

    public static final KSerializer[] getChildSerializers() {
        return $childSerializers;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getExternalId() {
        return this.externalId;
    }

    @NotNull
    public final String getCreator() {
        return this.creator;
    }

    @NotNull
    public final PollStatus getStatus() {
        return this.status;
    }

    @NotNull
    public final PollType getType() {
        return this.type;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }

    public final List<EntityPollChoice> getChoices() {
        return this.choices;
    }

    @NotNull
    public final Instant getCreatedAt() {
        return this.createdAt;
    }

    /**
     * seen1 is the presence mask built by deserialize, where bit n means element n was read. 167
     * is 1+2+4+32+128, the bits of id, externalId, creator, text and createdAt. For example, input
     * lacking text gives a mask without bit 32, so seen1 & 167 differs from 167 and a
     * missing-field exception is thrown before any field is set.
     */
    public EntityPoll(int seen1, String id, String externalId, String creator, PollStatus status, PollType type, String text, List choices, Instant createdAt, SerializationConstructorMarker serializationConstructorMarker) {
        // Every element without a default value must have been read.
        if (167 != (seen1 & 167)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 167, $serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.externalId = externalId;
        this.creator = creator;
        // Bit 8 is status; when it was not read, the field falls back to PollStatus.UNKNOWN rather
        // than keeping the null left in the decoder's local.
        if ((seen1 & 8) == 0) {
            this.status = PollStatus.UNKNOWN;
        } else {
            this.status = status;
        }
        if ((seen1 & 16) == 0) {
            this.type = PollType.UNKNOWN;
        } else {
            this.type = type;
        }
        this.text = text;
        // Bit 64 is choices; an absent element means an empty list, but a present element keeps
        // whatever was decoded, including null.
        if ((seen1 & 64) == 0) {
            this.choices = CollectionsKt.emptyList();
        } else {
            this.choices = choices;
        }
        this.createdAt = createdAt;
    }

    /**
     * Writes elements in descriptor order 0 to 7. Required strings and createdAt are written
     * unconditionally, while the three optional elements are skipped when they equal their
     * defaults, unless shouldEncodeElementDefault returns true for that index.
     */
    public static final void write$Self$voting_release(EntityPoll self, CompositeEncoder output, SerialDescriptor serialDesc) {
        KSerializer<Object>[] serializers = $childSerializers;
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.externalId);
        output.encodeStringElement(serialDesc, 2, self.creator);
        // For example, a poll with status UNKNOWN and an encoder that does not encode defaults
        // writes no status element, and decoding that output later restores UNKNOWN through the
        // constructor's default.
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.status != PollStatus.UNKNOWN) {
            output.encodeSerializableElement(serialDesc, 3, serializers[3], self.status);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.type != PollType.UNKNOWN) {
            output.encodeSerializableElement(serialDesc, 4, serializers[4], self.type);
        }
        output.encodeStringElement(serialDesc, 5, self.text);
        // Compared by value with an empty list, so any empty choices list is omitted. A null
        // choices list is not equal to it and is written as an explicit null.
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(self.choices, CollectionsKt.emptyList())) {
            output.encodeNullableSerializableElement(serialDesc, 6, serializers[6], self.choices);
        }
        output.encodeSerializableElement(serialDesc, 7, InstantSerializer.INSTANCE, self.createdAt);
    }

    public static final class $serializer implements GeneratedSerializer<EntityPoll> {
        @NotNull
        public static final $serializer INSTANCE;
        @NotNull
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public final KSerializer<?>[] childSerializers() {
            KSerializer[] $childSerializers = EntityPoll.getChildSerializers();
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // The order must match the descriptor's element indices; choices is wrapped as
            // nullable to match the nullable decode and encode calls for index 6.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, $childSerializers[3], $childSerializers[4], stringSerializer, BuiltinSerializersKt.getNullable($childSerializers[6]), InstantSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            $serializer $serializer = new $serializer();
            INSTANCE = $serializer;
            // Eight elements; the boolean passed to addElement marks an element optional. Exactly
            // status, type and choices are optional, matching the bits left out of the
            // constructor's 167 mask.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.voting.models.EntityPoll", $serializer, 8);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("externalId", false);
            pluginGeneratedSerialDescriptor.addElement("creator", false);
            pluginGeneratedSerialDescriptor.addElement("status", true);
            pluginGeneratedSerialDescriptor.addElement("type", true);
            pluginGeneratedSerialDescriptor.addElement("text", false);
            pluginGeneratedSerialDescriptor.addElement("choices", true);
            pluginGeneratedSerialDescriptor.addElement("createdAt", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public final EntityPoll deserialize(@NotNull Decoder decoder) {
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor2);
            KSerializer[] $childSerializers = EntityPoll.getChildSerializers();
            String id = null;
            String externalId;
            String creator;
            PollStatus status;
            PollType type;
            String text;
            List list;
            Instant createdAt;
            // When the decoder reports that it will supply every element in index order, all eight
            // are read in one pass and the mask is set to 255. The constructor then treats each
            // element, including the optional ones, as present.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(descriptor2, 0);
                externalId = input.decodeStringElement(descriptor2, 1);
                creator = input.decodeStringElement(descriptor2, 2);
                status = (PollStatus) input.decodeSerializableElement(descriptor2, 3, $childSerializers[3], null);
                type = (PollType) input.decodeSerializableElement(descriptor2, 4, $childSerializers[4], null);
                text = input.decodeStringElement(descriptor2, 5);
                list = (List) input.decodeNullableSerializableElement(descriptor2, 6, $childSerializers[6], null);
                createdAt = (Instant) input.decodeSerializableElement(descriptor2, 7, InstantSerializer.INSTANCE, null);
                i = 255;
            } else {
                boolean reading = true;
                i = 0;
                externalId = null;
                creator = null;
                status = null;
                type = null;
                text = null;
                list = null;
                createdAt = null;
                // Otherwise elements can arrive in any order. decodeElementIndex returns -1 when
                // the structure is done, each recognized index stores its value and ORs in its
                // bit, and any other index throws UnknownFieldException.
                while (reading) {
                    int index = input.decodeElementIndex(descriptor2);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            id = input.decodeStringElement(descriptor2, 0);
                            i |= 1;
                            break;
                        case 1:
                            externalId = input.decodeStringElement(descriptor2, 1);
                            i |= 2;
                            break;
                        case 2:
                            creator = input.decodeStringElement(descriptor2, 2);
                            i |= 4;
                            break;
                        case 3:
                            status = (PollStatus) input.decodeSerializableElement(descriptor2, 3, $childSerializers[3], status);
                            i |= 8;
                            break;
                        case 4:
                            type = (PollType) input.decodeSerializableElement(descriptor2, 4, $childSerializers[4], type);
                            i |= 16;
                            break;
                        case 5:
                            text = input.decodeStringElement(descriptor2, 5);
                            i |= 32;
                            break;
                        case 6:
                            list = (List) input.decodeNullableSerializableElement(descriptor2, 6, $childSerializers[6], list);
                            i |= 64;
                            break;
                        case 7:
                            createdAt = (Instant) input.decodeSerializableElement(descriptor2, 7, InstantSerializer.INSTANCE, createdAt);
                            i |= 128;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // The structure is closed before the constructor runs, so a missing-field exception
            // comes only after the whole input object has been consumed.
            input.endStructure(descriptor2);
            return new EntityPoll(i, id, externalId, creator, status, type, text, list, createdAt, null);
        }

        @Override
        public final void serialize(@NotNull Encoder encoder, @NotNull EntityPoll value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            // Encoding delegates to write$Self$voting_release between beginStructure and
            // endStructure, which keeps the default-skipping rules in one place.
            EntityPoll.write$Self$voting_release(value, output, descriptor2);
            output.endStructure(descriptor2);
        }

        private $serializer() {
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the single $serializer instance, the entry point callers pass to a format to
         * encode or decode EntityPoll.
         */
        @NotNull
        public final KSerializer<EntityPoll> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
