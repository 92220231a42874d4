/*
 * Describes one outgoing chat message as twelve fields and converts it with kotlinx.serialization.
 * The public constructor checks that every string except sessionId is non-null. The mask
 * constructor, used by $serializer.deserialize, checks only that all twelve element bits were
 * seen. Encoding runs serialize, which opens a structure and calls write$Self to write each field
 * by index: booleans get their own element calls and sessionId is written as a nullable string.
 * Indices 0 to 11 are shared by the descriptor, childSerializers, write$Self and both decoding
 * branches, so moving a field means changing all of them together.
 */
package com.lorvotix.seltarix.rtc.integration.models;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Serializable
public class ChatOutgoingData {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Element indices follow this declaration order, from 0 for author to 11 for userRole.
     */
    @NotNull
    private final String author;
    @NotNull
    private final String chatType;
    private final boolean hidden;
    @NotNull
    private final String id;
    private final boolean isSystem;
    @NotNull
    private final String label;
    @NotNull
    private final String room;
    /**
     * The only nullable field. It is written through encodeNullableSerializableElement, so null is
     * handed to the format rather than skipped here.
     */
    @Nullable
    private final String sessionId;
    @NotNull
    private final String text;
    @NotNull
    private final String time;
    @NotNull
    private final String userDetails;
    @NotNull
    private final String userRole;

    /**
     * Deserialization constructor. It makes no null checks, only the mask test, and the marker
     * argument is never read.
     */
    public ChatOutgoingData(
            int seen1,
            String author,
            String chatType,
            boolean hidden,
            String id,
            boolean isSystem,
            String label,
            String room,
            String sessionId,
            String text,
            String time,
            String userDetails,
            String userRole,
            SerializationConstructorMarker serializationConstructorMarker
    ) {
        // 4095 is 2^12 - 1, the twelve low bits, one per element. For example, a message decoded
        // without userRole has mask 4095 - 2048 = 2047. Since 2047 & 4095 differs from 4095, the
        // missing-field exception is raised before any assignment.
        if (4095 != (seen1 & 4095)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 4095, ChatOutgoingData.$serializer.INSTANCE.getDescriptor());
        }
        this.author = author;
        this.chatType = chatType;
        this.hidden = hidden;
        this.id = id;
        this.isSystem = isSystem;
        this.label = label;
        this.room = room;
        this.sessionId = sessionId;
        this.text = text;
        this.time = time;
        this.userDetails = userDetails;
        this.userRole = userRole;
    }

    /**
     * Constructor for building a message in code. It rejects null for the nine non-null strings
     * through checkNotNullParameter, which names the parameter in the exception. sessionId may be
     * null, and the two booleans are primitives.
     */
    public ChatOutgoingData(
            @NotNull
            String author,
            @NotNull
            String chatType,
            boolean hidden,
            @NotNull
            String id,
            boolean isSystem,
            @NotNull
            String label,
            @NotNull
            String room,
            @Nullable String sessionId,
            @NotNull
            String text,
            @NotNull
            String time,
            @NotNull
            String userDetails,
            @NotNull
            String userRole
    ) {
        Intrinsics.checkNotNullParameter(author, "author");
        Intrinsics.checkNotNullParameter(chatType, "chatType");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(room, "room");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(userDetails, "userDetails");
        Intrinsics.checkNotNullParameter(userRole, "userRole");
        this.author = author;
        this.chatType = chatType;
        this.hidden = hidden;
        this.id = id;
        this.isSystem = isSystem;
        this.label = label;
        this.room = room;
        this.sessionId = sessionId;
        this.text = text;
        this.time = time;
        this.userDetails = userDetails;
        this.userRole = userRole;
    }

    /**
     * The twelve $annotations methods below have empty bodies and are not called in this file, so
     * invoking one has no effect.
     */
    public static void getAuthor$annotations() {}

    public static void getChatType$annotations() {}

    public static void getHidden$annotations() {}

    public static void getId$annotations() {}

    public static void getLabel$annotations() {}

    public static void getRoom$annotations() {}

    public static void getSessionId$annotations() {}

    public static void getText$annotations() {}

    public static void getTime$annotations() {}

    public static void getUserDetails$annotations() {}

    public static void getUserRole$annotations() {}

    public static void isSystem$annotations() {}

    /**
     * Writes elements 0 to 11 in order into a structure that is already open; serialize opens and
     * closes it around this call.
     */
    public static final void write$Self(
            ChatOutgoingData value,
            CompositeEncoder output,
            SerialDescriptor serialDesc
    ) {
        output.encodeStringElement(serialDesc, 0, value.author);
        output.encodeStringElement(serialDesc, 1, value.chatType);
        output.encodeBooleanElement(serialDesc, 2, value.hidden);
        output.encodeStringElement(serialDesc, 3, value.id);
        output.encodeBooleanElement(serialDesc, 4, value.isSystem);
        output.encodeStringElement(serialDesc, 5, value.label);
        output.encodeStringElement(serialDesc, 6, value.room);
        // sessionId uses the nullable element call with a string serializer because the plain
        // string call cannot take null.
        output.encodeNullableSerializableElement(serialDesc, 7, StringSerializer.INSTANCE, value.sessionId);
        output.encodeStringElement(serialDesc, 8, value.text);
        output.encodeStringElement(serialDesc, 9, value.time);
        output.encodeStringElement(serialDesc, 10, value.userDetails);
        output.encodeStringElement(serialDesc, 11, value.userRole);
    }

    @NotNull
    public final String getAuthor() {
        return this.author;
    }

    @NotNull
    public final String getChatType() {
        return this.chatType;
    }

    public final boolean getHidden() {
        return this.hidden;
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    @NotNull
    public final String getLabel() {
        return this.label;
    }

    @NotNull
    public final String getRoom() {
        return this.room;
    }

    /**
     * May return null, unlike every other getter in this class.
     */
    @Nullable
    public final String getSessionId() {
        return this.sessionId;
    }

    @NotNull
    public final String getText() {
        return this.text;
    }

    @NotNull
    public final String getTime() {
        return this.time;
    }

    @NotNull
    public final String getUserDetails() {
        return this.userDetails;
    }

    @NotNull
    public final String getUserRole() {
        return this.userRole;
    }

    public final boolean isSystem() {
        return this.isSystem;
    }

    /**
     * Shared singleton serializer. Its descriptor is built once in the static block.
     */
    public static final class $serializer implements GeneratedSerializer<ChatOutgoingData> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The element count 12 must match the addElement calls. False marks every element as
            // required, including sessionId, so the mask check needs the decoder to report element
            // 7 even when its value is null.
            PluginGeneratedSerialDescriptor instance = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.rtc.integration.models.ChatOutgoingData", INSTANCE, 12);
            instance.addElement("author", false);
            instance.addElement("chatType", false);
            instance.addElement("hidden", false);
            instance.addElement("id", false);
            instance.addElement("isSystem", false);
            instance.addElement("label", false);
            instance.addElement("room", false);
            instance.addElement("sessionId", false);
            instance.addElement("text", false);
            instance.addElement("time", false);
            instance.addElement("userDetails", false);
            instance.addElement("userRole", false);
            descriptor = instance;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Serializers in index order. Entry 7 wraps the string serializer with getNullable so
            // that null values are accepted.
            return new KSerializer[]{stringSerializer, stringSerializer, BooleanSerializer.INSTANCE, stringSerializer, BooleanSerializer.INSTANCE, stringSerializer, stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), stringSerializer, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override
        @NotNull
        public ChatOutgoingData deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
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
            int seen;
            // Sequential decoding reads all twelve elements in index order and sets the mask
            // straight to 4095. sessionId is decoded with null as its previous value.
            if (beginStructure.decodeSequentially()) {
                author = beginStructure.decodeStringElement(desc, 0);
                chatType = beginStructure.decodeStringElement(desc, 1);
                hidden = beginStructure.decodeBooleanElement(desc, 2);
                id = beginStructure.decodeStringElement(desc, 3);
                isSystem = beginStructure.decodeBooleanElement(desc, 4);
                label = beginStructure.decodeStringElement(desc, 5);
                room = beginStructure.decodeStringElement(desc, 6);
                sessionId = beginStructure.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, null);
                text = beginStructure.decodeStringElement(desc, 8);
                time = beginStructure.decodeStringElement(desc, 9);
                userDetails = beginStructure.decodeStringElement(desc, 10);
                userRole = beginStructure.decodeStringElement(desc, 11);
                seen = 4095;
            } else {
                // Start values before the keyed loop: null for objects and false for booleans. An
                // element the decoder never reports keeps its start value but leaves its bit
                // clear, so the constructor throws.
                author = null;
                chatType = null;
                hidden = false;
                id = null;
                isSystem = false;
                label = null;
                room = null;
                sessionId = null;
                text = null;
                time = null;
                userDetails = null;
                userRole = null;
                int elementIndex = 0;
                boolean decodeElementIndex = true;
                while (decodeElementIndex) {
                    // Index i sets bit 1 << i, so index 7 sets 128 and index 11 sets 2048. -1 ends
                    // the loop by clearing the flag, because break only leaves the switch. Unknown
                    // indices throw UnknownFieldException, and a repeated index overwrites the
                    // value and sets the same bit again.
                    int index = beginStructure.decodeElementIndex(desc);
                    switch (index) {
                        case -1:
                            decodeElementIndex = false;
                            break;
                        case 0:
                            author = beginStructure.decodeStringElement(desc, 0);
                            elementIndex |= 1;
                            continue;
                        case 1:
                            chatType = beginStructure.decodeStringElement(desc, 1);
                            elementIndex |= 2;
                            continue;
                        case 2:
                            hidden = beginStructure.decodeBooleanElement(desc, 2);
                            elementIndex |= 4;
                            continue;
                        case 3:
                            id = beginStructure.decodeStringElement(desc, 3);
                            elementIndex |= 8;
                            continue;
                        case 4:
                            isSystem = beginStructure.decodeBooleanElement(desc, 4);
                            elementIndex |= 16;
                            continue;
                        case 5:
                            label = beginStructure.decodeStringElement(desc, 5);
                            elementIndex |= 32;
                            continue;
                        case 6:
                            room = beginStructure.decodeStringElement(desc, 6);
                            elementIndex |= 64;
                            continue;
                        case 7:
                            // The current sessionId is passed as the previous value, so a repeated
                            // element is decoded with the earlier one available.
                            sessionId = beginStructure.decodeNullableSerializableElement(desc, 7, StringSerializer.INSTANCE, sessionId);
                            elementIndex |= 128;
                            continue;
                        case 8:
                            text = beginStructure.decodeStringElement(desc, 8);
                            elementIndex |= 256;
                            continue;
                        case 9:
                            time = beginStructure.decodeStringElement(desc, 9);
                            elementIndex |= 512;
                            continue;
                        case 10:
                            userDetails = beginStructure.decodeStringElement(desc, 10);
                            elementIndex |= 1024;
                            continue;
                        case 11:
                            userRole = beginStructure.decodeStringElement(desc, 11);
                            elementIndex |= 2048;
                            continue;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
                seen = elementIndex;
            }
            // The structure is closed before construction, so the mask is checked only after the
            // whole structure has been read.
            beginStructure.endStructure(desc);
            return new ChatOutgoingData(seen, author, chatType, hidden, id, isSystem, label, room, sessionId, text, time, userDetails, userRole, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull ChatOutgoingData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            // Writing is delegated to write$Self, so the field order is defined in one place.
            ChatOutgoingData.write$Self(value, beginStructure, desc);
            beginStructure.endStructure(desc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Entry point for callers that need the serializer, for example
         * Json.encodeToString(ChatOutgoingData.Companion.serializer(), data).
         */
        @NotNull
        public final KSerializer<ChatOutgoingData> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
