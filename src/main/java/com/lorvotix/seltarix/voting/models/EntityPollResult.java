/*
 * Pairs a poll choice with its integer rank and score and converts the pair to and from serialized
 * form. The choice is a nested object encoded and decoded with EntityPollChoice's serializer, so
 * its own three required strings are checked inside it; rank and score are plain ints. All three
 * elements are required. deserialize tracks them in a bit mask that the constructor checks before
 * assigning fields.
 */
package com.lorvotix.seltarix.voting.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntityPollResult {
    @NotNull
    public final EntityPollChoice choice;
    /**
     * No range is checked on rank or score; any int the input carries is stored as is.
     */
    public final int rank;
    public final int score;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final EntityPollChoice getChoice() {
        return this.choice;
    }

    public final int getRank() {
        return this.rank;
    }

    public final int getScore() {
        return this.score;
    }

    /**
     * 7 requires bits 1, 2 and 4 for choice, rank and score. The check matters most for the ints:
     * without it, a missing rank would be stored as the 0 its local starts with, indistinguishable
     * from a real rank of 0. Instead, seen1 of 5 fails 5 & 7 == 7 and throws.
     */
    public EntityPollResult(int seen1, EntityPollChoice choice, int rank, int score, SerializationConstructorMarker serializationConstructorMarker) {
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.choice = choice;
        this.rank = rank;
        this.score = score;
    }

    /**
     * Writes all three elements on every encode, with choice nested as its own structure through
     * EntityPollChoice's serializer.
     */
    public static final void write$Self$voting_release(EntityPollResult self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeSerializableElement(serialDesc, 0, EntityPollChoice.$serializer.INSTANCE, self.choice);
        output.encodeIntElement(serialDesc, 1, self.rank);
        output.encodeIntElement(serialDesc, 2, self.score);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the single $serializer instance used to encode or decode EntityPollResult.
         */
        @NotNull
        public final KSerializer<EntityPollResult> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<EntityPollResult> {
        @NotNull
        public static final $serializer INSTANCE;
        @NotNull
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public final KSerializer<?>[] childSerializers() {
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // Element 0 uses EntityPollChoice's serializer, and elements 1 and 2 share
            // IntSerializer, matching the descriptor's index order.
            return new KSerializer[]{EntityPollChoice.$serializer.INSTANCE, intSerializer, intSerializer};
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
            // None of the three elements is optional, matching the constructor's full mask.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.voting.models.EntityPollResult", $serializer, 3);
            pluginGeneratedSerialDescriptor.addElement("choice", false);
            pluginGeneratedSerialDescriptor.addElement("rank", false);
            pluginGeneratedSerialDescriptor.addElement("score", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public final EntityPollResult deserialize(@NotNull Decoder decoder) {
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor2);
            EntityPollChoice choice;
            int rank;
            int score;
            // In sequential mode the nested choice is read first, then rank and score, and the
            // mask is set to 7 without per-element tracking.
            if (input.decodeSequentially()) {
                choice = (EntityPollChoice) input.decodeSerializableElement(descriptor2, 0, EntityPollChoice.$serializer.INSTANCE, null);
                rank = input.decodeIntElement(descriptor2, 1);
                score = input.decodeIntElement(descriptor2, 2);
                i = 7;
            } else {
                boolean reading = true;
                // score and rank start at 0 because ints cannot be null; only the mask, not these
                // values, tells the constructor whether they were read.
                score = 0;
                i = 0;
                choice = null;
                rank = 0;
                while (reading) {
                    int index = input.decodeElementIndex(descriptor2);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        // The previously decoded choice, or null the first time, is passed as the
                        // previous value to the nested decode.
                        choice = (EntityPollChoice) input.decodeSerializableElement(descriptor2, 0, EntityPollChoice.$serializer.INSTANCE, choice);
                        i |= 1;
                    } else if (index == 1) {
                        rank = input.decodeIntElement(descriptor2, 1);
                        i |= 2;
                    } else if (index != 2) {
                        // Any index outside -1 to 2 throws UnknownFieldException; the last else
                        // handles score at index 2.
                        throw new UnknownFieldException(index);
                    } else {
                        score = input.decodeIntElement(descriptor2, 2);
                        i |= 4;
                    }
                }
            }
            // Closing the structure before construction means a missing-field exception comes only
            // after the object has been fully consumed.
            input.endStructure(descriptor2);
            return new EntityPollResult(i, choice, rank, score, null);
        }

        @Override
        public final void serialize(@NotNull Encoder encoder, @NotNull EntityPollResult value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            EntityPollResult.write$Self$voting_release(value, output, descriptor2);
            output.endStructure(descriptor2);
        }

        private $serializer() {
        }
    }
}
