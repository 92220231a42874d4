/*
 * Holds one outgoing chat message as twelve immutable fields and converts it to and from any
 * kotlinx.serialization format. To serialize, the nested $serializer singleton opens a structure
 * on the encoder and hands off to write$Self, which writes the elements in descriptor index order
 * 0 to 11. To deserialize, it reads all twelve indices in order when the decoder allows this.
 * Otherwise it loops over whatever indices the decoder reports and records each one in a bit mask.
 * The mask goes to the constructor, which rejects the object unless all twelve bits are set, and
 * the Companion hands callers the same serializer instance.
 */
package com.seltarix.chat.models;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

/**
 * Every field is public and final, so a value cannot change after construction; sessionId is the
 * one String field that may hold null once decoded.
 */
public class ChatOutgoingData {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public final String author;
    public final String chatType;
    public final boolean hidden;
    public final String id;
    public final boolean isSystem;
    public final String label;
    public final String room;
    /**
     * Nullable, unlike the other String fields: it is written with
     * encodeNullableSerializableElement and read through a nullable String serializer.
     */
    public final String sessionId;
    public final String text;
    public final String time;
    public final String userDetails;
    public final String userRole;

    /**
     * Writes each field at a fixed descriptor index, and these indices must match both the
     * addElement order in the $serializer static block and the case numbers in deserialize, or
     * values would be written under the wrong element names. The caller must already have opened
     * the structure with beginStructure and must close it afterwards, as serialize does.
     */
    public static final void write$Self(ChatOutgoingData self, CompositeEncoder output, SerialDescriptor classDesc) {
        output.encodeStringElement(classDesc, 0, self.author);
        output.encodeStringElement(classDesc, 1, self.chatType);
        output.encodeBooleanElement(classDesc, 2, self.hidden);
        output.encodeStringElement(classDesc, 3, self.id);
        output.encodeBooleanElement(classDesc, 4, self.isSystem);
        output.encodeStringElement(classDesc, 5, self.label);
        output.encodeStringElement(classDesc, 6, self.room);
        // Index 7 goes through the nullable wrapper so that a null sessionId can be written as an
        // explicit null value.
        output.encodeNullableSerializableElement(classDesc, 7, StringSerializer.INSTANCE, self.sessionId);
        output.encodeStringElement(classDesc, 8, self.text);
        output.encodeStringElement(classDesc, 9, self.time);
        output.encodeStringElement(classDesc, 10, self.userDetails);
        output.encodeStringElement(classDesc, 11, self.userRole);
    }

    /**
     * seen1 is a bit mask in which bit i means element i was decoded, and 4095 is binary
     * 111111111111, which covers bits 0 to 11. The marker parameter only separates this signature
     * from others, and deserialize passes it as null.
     */
    public ChatOutgoingData(int seen1, String author2, String chatType2, boolean hidden2, String id2, boolean isSystem2, String label2, String room2, String sessionId2, String text2, String time2, String userDetails2, String userRole2, SerializationConstructorMarker serializationConstructorMarker) {
        // all twelve fields are required
        if (4095 != (seen1 & 4095)) {
            // Example: if sessionId (bit 7, value 128) is absent, seen1 is 4095 - 128 = 3967, the
            // masked comparison fails, and the exception uses the descriptor to name the missing
            // element. Because sessionId is registered as non-optional, it must appear in the
            // input even when its value is null.
            PluginExceptionsKt.throwMissingFieldException(seen1, 4095, $serializer.INSTANCE.getDescriptor());
        }
        this.author = author2;
        this.chatType = chatType2;
        this.hidden = hidden2;
        this.id = id2;
        this.isSystem = isSystem2;
        this.label = label2;
        this.room = room2;
        this.sessionId = sessionId2;
        this.text = text2;
        this.time = time2;
        this.userDetails = userDetails2;
        this.userRole = userRole2;
    }

    /**
     * Singleton serializer whose descriptor is built once in the static block and shared by
     * serialize, deserialize and getDescriptor.
     */
    public static final class $serializer implements GeneratedSerializer<ChatOutgoingData> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // The order matches element indices 0 to 11, and index 7 is wrapped with getNullable
            // so that formats which inspect child serializers see sessionId as nullable.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public ChatOutgoingData deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            // All reads go through this composite decoder, and endStructure must be called with
            // the same descriptor once reading finishes.
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor2);
            int seen = 0;
            String author;
            String chatType;
            boolean hidden;
            String id;
            boolean isSystem;
            String label;
            String room;
            String sessionId;
            String text;
            String time;
            String userDetails;
            String userRole;
            // Sequential mode means the decoder delivers every element in index order, so no index
            // lookup or per-element tracking is needed and seen is set to the full mask at once.
            if (beginStructure.decodeSequentially()) {
                author = beginStructure.decodeStringElement(descriptor2, 0);
                chatType = beginStructure.decodeStringElement(descriptor2, 1);
                hidden = beginStructure.decodeBooleanElement(descriptor2, 2);
                id = beginStructure.decodeStringElement(descriptor2, 3);
                isSystem = beginStructure.decodeBooleanElement(descriptor2, 4);
                label = beginStructure.decodeStringElement(descriptor2, 5);
                room = beginStructure.decodeStringElement(descriptor2, 6);
                // null is passed as the previous value because nothing has been read for sessionId
                // yet.
                sessionId = beginStructure.decodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, null);
                text = beginStructure.decodeStringElement(descriptor2, 8);
                time = beginStructure.decodeStringElement(descriptor2, 9);
                userDetails = beginStructure.decodeStringElement(descriptor2, 10);
                userRole = beginStructure.decodeStringElement(descriptor2, 11);
                seen = 4095;
            } else {
                // These defaults stand for elements the decoder never reports, and any of them
                // left unset fails the mask check in the constructor instead of producing an
                // object with empty fields.
                boolean reading = true;
                isSystem = false;
                sessionId = null;
                author = null;
                chatType = null;
                id = null;
                label = null;
                room = null;
                text = null;
                time = null;
                userDetails = null;
                userRole = null;
                hidden = false;
                // each decoded element sets its bit in the seen mask
                while (reading) {
                    // -1 ends the loop, and indices may arrive in any order; a repeated index
                    // overwrites the earlier value and sets the same bit again, so the mask is
                    // unaffected.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor2);
                    switch (decodeElementIndex) {
                        case -1:
                            reading = false;
                            continue;
                        case 0:
                            author = beginStructure.decodeStringElement(descriptor2, 0);
                            seen |= 1;
                            continue;
                        case 1:
                            chatType = beginStructure.decodeStringElement(descriptor2, 1);
                            seen |= 2;
                            continue;
                        case 2:
                            hidden = beginStructure.decodeBooleanElement(descriptor2, 2);
                            seen |= 4;
                            continue;
                        case 3:
                            id = beginStructure.decodeStringElement(descriptor2, 3);
                            seen |= 8;
                            continue;
                        case 4:
                            isSystem = beginStructure.decodeBooleanElement(descriptor2, 4);
                            seen |= 16;
                            continue;
                        case 5:
                            label = beginStructure.decodeStringElement(descriptor2, 5);
                            seen |= 32;
                            continue;
                        case 6:
                            room = beginStructure.decodeStringElement(descriptor2, 6);
                            seen |= 64;
                            continue;
                        case 7:
                            // The current sessionId is passed as the previous value, so a repeated
                            // element is decoded with the earlier one available.
                            sessionId = beginStructure.decodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, sessionId);
                            seen |= 128;
                            continue;
                        case 8:
                            text = beginStructure.decodeStringElement(descriptor2, 8);
                            seen |= 256;
                            continue;
                        case 9:
                            time = beginStructure.decodeStringElement(descriptor2, 9);
                            seen |= 512;
                            continue;
                        case 10:
                            userDetails = beginStructure.decodeStringElement(descriptor2, 10);
                            seen |= 1024;
                            continue;
                        case 11:
                            userRole = beginStructure.decodeStringElement(descriptor2, 11);
                            seen |= 2048;
                            continue;
                        default:
                            // Any index outside 0 to 11 aborts decoding with
                            // UnknownFieldException.
                            throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(descriptor2);
            // The accumulated mask is handed to the constructor, which performs the missing-field
            // check, so deserialize does no completeness validation of its own.
            return new ChatOutgoingData(seen, author, chatType, hidden, id, isSystem, label, room, sessionId, text, time, userDetails, userRole, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull ChatOutgoingData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor2);
            // Field writing is handed to write$Self so that the element order is defined in one
            // place.
            ChatOutgoingData.write$Self(value, beginStructure, descriptor2);
            beginStructure.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the interface's default implementation is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        private $serializer() {
        }

        static {
            // 12 is the element count and must equal the number of addElement calls. INSTANCE is
            // already assigned here because its declaration comes before this static block.
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.seltarix.chat.models.ChatOutgoingData", INSTANCE, 12);
            // Each false marks the element as non-optional, which is what turns an absent element
            // into a missing-field error, including sessionId even though its value may be null.
            generatedDescriptor.addElement("author", false);
            generatedDescriptor.addElement("chatType", false);
            generatedDescriptor.addElement("hidden", false);
            generatedDescriptor.addElement("id", false);
            generatedDescriptor.addElement("isSystem", false);
            generatedDescriptor.addElement("label", false);
            generatedDescriptor.addElement("room", false);
            generatedDescriptor.addElement("sessionId", false);
            generatedDescriptor.addElement("text", false);
            generatedDescriptor.addElement("time", false);
            generatedDescriptor.addElement("userDetails", false);
            generatedDescriptor.addElement("userRole", false);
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
         * This overload lets the static Companion field be initialised with a null marker, and it
         * just delegates to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        @NotNull
        public final KSerializer<ChatOutgoingData> serializer() {
            // Returns the shared singleton rather than a new serializer, so every caller uses the
            // same descriptor.
            return $serializer.INSTANCE;
        }
    }
}
