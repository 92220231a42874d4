/*
 * Holds one page of chat messages together with its page number, page size and total count, and
 * converts it to and from kotlinx.serialization formats. The nested $serializer writes the three
 * ints and the message list through write$Self in index order 0 to 3. It reads them back either
 * sequentially or by looping over the indices the decoder reports while recording a bit mask. The
 * constructor rejects the result unless all four bits are set, and the message list goes through
 * an ArrayListSerializer wrapped around the serializer from ChatMessageData's Companion.
 */
package com.seltarix.chat.models;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.ArrayListSerializer;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public class ChatPageData {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * Declared first here but stored at descriptor index 3 and encoded as a list of
     * ChatMessageData elements.
     */
    public final List<ChatMessageData> messages;
    public final int page;
    public final int pageSize;
    public final int total;

    /**
     * The write order follows descriptor indices, not field declaration order: page, pageSize,
     * total, then messages. A new ArrayListSerializer wrapper is built on each call.
     */
    public static final void write$Self(ChatPageData self, CompositeEncoder output, SerialDescriptor classDesc) {
        output.encodeIntElement(classDesc, 0, self.page);
        output.encodeIntElement(classDesc, 1, self.pageSize);
        output.encodeIntElement(classDesc, 2, self.total);
        output.encodeSerializableElement(classDesc, 3, new ArrayListSerializer(ChatMessageData.Companion.serializer()), self.messages);
    }

    /**
     * 15 is binary 1111, one bit per element. For example, input without total sets only the bits
     * for 1, 2 and 8, giving 11, so 15 & 11 = 11 fails the comparison and the missing element is
     * reported.
     */
    public ChatPageData(int seen1, int page2, int pageSize2, int total2, List<ChatMessageData> messages2, SerializationConstructorMarker serializationConstructorMarker) {
        // all four fields are required
        if (15 != (seen1 & 15)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 15, $serializer.INSTANCE.getDescriptor());
        }
        this.page = page2;
        this.pageSize = pageSize2;
        this.total = total2;
        this.messages = messages2;
    }

    public static final class $serializer implements GeneratedSerializer<ChatPageData> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Index 3 uses the same list serializer as encoding and decoding, so formats that
            // inspect child serializers see a matching element type.
            return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, new ArrayListSerializer(ChatMessageData.Companion.serializer())};
        }

        @Override
        @NotNull
        public ChatPageData deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            int page;
            List<ChatMessageData> messages;
            int total;
            int pageSize;
            int seen;
            // In sequential mode every element arrives in index order, so the full mask 15 is set
            // at once.
            if (beginStructure.decodeSequentially()) {
                page = beginStructure.decodeIntElement(descriptor2, 0);
                pageSize = beginStructure.decodeIntElement(descriptor2, 1);
                total = beginStructure.decodeIntElement(descriptor2, 2);
                // Unchecked cast of the list produced by the list serializer, with null passed
                // because there is no previous value.
                messages = (List<ChatMessageData>) beginStructure.decodeSerializableElement(descriptor2, 3, new ArrayListSerializer(ChatMessageData.Companion.serializer()), null);
                seen = 15;
            } else {
                boolean reading = true;
                page = 0;
                pageSize = 0;
                seen = 0;
                // These zero and null values are placeholders only, since the constructor check
                // rejects any element that was not decoded.
                messages = null;
                total = 0;
                // each decoded element sets its bit in the seen mask
                while (reading) {
                    // -1 marks the end of the structure, and indices may arrive in any order.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    if (decodeElementIndex != -1) {
                        if (decodeElementIndex == 0) {
                            page = beginStructure.decodeIntElement(descriptor2, 0);
                            seen |= 1;
                        } else if (decodeElementIndex == 1) {
                            pageSize = beginStructure.decodeIntElement(descriptor2, 1);
                            seen |= 2;
                        } else if (decodeElementIndex == 2) {
                            total = beginStructure.decodeIntElement(descriptor2, 2);
                            seen |= 4;
                        } else if (decodeElementIndex == 3) {
                            // The current list is passed as the previous value, so a repeated
                            // messages element is decoded with the earlier list available.
                            messages = (List<ChatMessageData>) beginStructure.decodeSerializableElement(descriptor2, 3, new ArrayListSerializer(ChatMessageData.Companion.serializer()), messages);
                            seen |= 8;
                        } else {
                            // Indices other than 0 to 3 abort decoding.
                            throw new UnknownFieldException(decodeElementIndex);
                        }
                    } else {
                        reading = false;
                    }
                }
            }
            beginStructure.endStructure(descriptor2);
            // Completeness is checked inside the constructor using the accumulated mask.
            return new ChatPageData(seen, page, pageSize, total, messages, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull ChatPageData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            ChatPageData.write$Self(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private $serializer() {
        }

        static {
            // The element count 4 must match both the addElement calls below and the four-bit mask
            // 15.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.seltarix.chat.models.ChatPageData", INSTANCE, 4);
            // false marks each element as required, which matches the mask check in the
            // constructor.
            generatedDescriptor.addElement("page", false);
            generatedDescriptor.addElement("pageSize", false);
            generatedDescriptor.addElement("total", false);
            generatedDescriptor.addElement("messages", false);
            descriptor = generatedDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        /**
         * Lets the static Companion field be initialised with a null marker and delegates to the
         * no-argument constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final KSerializer<ChatPageData> serializer() {
            // Returns the shared singleton serializer instead of creating a new one.
            return $serializer.INSTANCE;
        }
    }
}
