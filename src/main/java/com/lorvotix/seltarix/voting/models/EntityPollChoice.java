/*
 * Holds one answer option of a poll, with its own id, the id of its poll and its display text, and
 * converts it to and from serialized form. All three elements are required strings. deserialize
 * records each one read as a bit in a mask, the constructor throws unless all three bits are set,
 * and write$Self$voting_release writes all three on every encode.
 */
package com.lorvotix.seltarix.voting.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntityPollChoice {
    @NotNull
    public final String id;
    @NotNull
    public final String pollId;
    @NotNull
    public final String text;
    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getPollId() {
        return this.pollId;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }

    /**
     * 7 covers bits 1, 2 and 4 for id, pollId and text. For example, input with only id and text
     * gives seen1 = 5, and 5 & 7 = 5 is not 7, so a missing-field exception is raised.
     */
    public EntityPollChoice(int seen1, String id, String pollId, String text, SerializationConstructorMarker serializationConstructorMarker) {
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.pollId = pollId;
        this.text = text;
    }

    /**
     * No element has a default, so nothing is skipped whatever the encoder's settings are.
     */
    public static final void write$Self$voting_release(EntityPollChoice self, CompositeEncoder output, SerialDescriptor serialDesc) {
        output.encodeStringElement(serialDesc, 0, self.id);
        output.encodeStringElement(serialDesc, 1, self.pollId);
        output.encodeStringElement(serialDesc, 2, self.text);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the shared $serializer, which EntityPoll's list serializer and EntityPollResult
         * also use for nested choices.
         */
        @NotNull
        public final KSerializer<EntityPollChoice> serializer() {
            return $serializer.INSTANCE;
        }
    }

    public static final class $serializer implements GeneratedSerializer<EntityPollChoice> {
        @NotNull
        public static final $serializer INSTANCE;
        @NotNull
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public final KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One StringSerializer per element, in descriptor index order.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer};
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
            // Three elements, none marked optional, which agrees with the constructor requiring
            // the full mask of 7.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.voting.models.EntityPollChoice", $serializer, 3);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("pollId", false);
            pluginGeneratedSerialDescriptor.addElement("text", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public final EntityPollChoice deserialize(@NotNull Decoder decoder) {
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor2);
            String id;
            String pollId;
            String text;
            // In sequential mode the three strings are read in index order and the mask is set
            // straight to 7.
            if (input.decodeSequentially()) {
                id = input.decodeStringElement(descriptor2, 0);
                pollId = input.decodeStringElement(descriptor2, 1);
                text = input.decodeStringElement(descriptor2, 2);
                i = 7;
            } else {
                // Locals start as null with an empty mask. If the input never supplies an element,
                // its bit stays clear and the constructor rejects the object instead of storing
                // null in a @NotNull field.
                boolean reading = true;
                id = null;
                pollId = null;
                text = null;
                i = 0;
                while (reading) {
                    int index = input.decodeElementIndex(descriptor2);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        id = input.decodeStringElement(descriptor2, 0);
                        i |= 1;
                    } else if (index == 1) {
                        pollId = input.decodeStringElement(descriptor2, 1);
                        i |= 2;
                    } else if (index != 2) {
                        throw new UnknownFieldException(index);
                    } else {
                        text = input.decodeStringElement(descriptor2, 2);
                        i |= 4;
                    }
                }
            }
            input.endStructure(descriptor2);
            return new EntityPollChoice(i, id, pollId, text, null);
        }

        @Override
        public final void serialize(@NotNull Encoder encoder, @NotNull EntityPollChoice value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            // Serialization wraps write$Self$voting_release in beginStructure and endStructure on
            // the same descriptor.
            EntityPollChoice.write$Self$voting_release(value, output, descriptor2);
            output.endStructure(descriptor2);
        }

        private $serializer() {
        }
    }
}
