/*
 * Models the login event settings as a required name, a lobbyMessage that may be null but must
 * appear in the input, and an enableClassroom flag that falls back to false. The nested
 * $serializer reads and writes these through kotlinx.serialization using one descriptor. Its
 * element indices 0, 1 and 2 tie deserialize, writeSelf and the mask-taking constructor together.
 * deserialize gathers the values and a bit mask of the elements it saw, and the constructor checks
 * the required bits and fills in the default. serialize wraps writeSelf in a begin/end structure
 * pair.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.SerializationConstructorMarker;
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

public final class EntityLoginEventData {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * False whenever the input omits this element; see bit 4 in the mask-taking constructor.
     */
    public final boolean enableClassroom;
    @Nullable
    public final String lobbyMessage;
    @NotNull
    public final String name;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityLoginEventData> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Called by deserialize with the collected values. Mask bits are 1 for name, 2 for
     * lobbyMessage and 4 for enableClassroom, and the marker only keeps this signature apart from
     * others.
     */
    public EntityLoginEventData(int mask, String name, String lobbyMessage, boolean enableClassroom, SerializationConstructorMarker marker) {
        // each bit of mask marks a property that was present in the input
        if (3 != (mask & 3)) {
            // For mask 5 (name and flag present, no lobbyMessage), 5 & 3 is 1, not 3, so this
            // throws and reports the missing element against the descriptor.
            PluginExceptionsKt.throwMissingFieldException(mask, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.name = name;
        this.lobbyMessage = lobbyMessage;
        // Bit 4 unset means the flag never appeared, so the false default is stored regardless of
        // the argument.
        if ((mask & 4) == 0) {
            this.enableClassroom = false;
        } else {
            this.enableClassroom = enableClassroom;
        }
    }

    /**
     * Writes elements in descriptor order. name and lobbyMessage are always written, a null
     * lobbyMessage as an explicit null, so the output still passes the required-element check when
     * decoded.
     */
    public static final void writeSelf(EntityLoginEventData entityLoginEventData, CompositeEncoder output, SerialDescriptor serialDescriptor) {
        output.encodeStringElement(serialDescriptor, 0, entityLoginEventData.name);
        output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, entityLoginEventData.lobbyMessage);
        // the default value is written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(serialDescriptor, 2) || entityLoginEventData.enableClassroom) {
            output.encodeBooleanElement(serialDescriptor, 2, entityLoginEventData.enableClassroom);
        }
    }

    public final boolean getEnableClassroom() {
        return this.enableClassroom;
    }

    @Nullable
    public final String getLobbyMessage() {
        return this.lobbyMessage;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityLoginEventData)) {
            return false;
        }
        EntityLoginEventData entityLoginEventData = (EntityLoginEventData) obj;
        if (!Intrinsics.areEqual(this.name, entityLoginEventData.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lobbyMessage, entityLoginEventData.lobbyMessage)) {
            return false;
        }
        return this.enableClassroom == entityLoginEventData.enableClassroom;
    }

    public int hashCode() {
        // Folds the three properties with multiplier 31, and a null lobbyMessage counts as 0. For
        // example, name hash h, a null message and a true flag give (h * 31 + 0) * 31 + 1.
        int hashCode = this.name.hashCode() * 31;
        String lobbyMessage = this.lobbyMessage;
        return ((hashCode + (lobbyMessage == null ? 0 : lobbyMessage.hashCode())) * 31) + (this.enableClassroom ? 1 : 0);
    }

    @NotNull
    public String toString() {
        String name = this.name;
        String lobbyMessage = this.lobbyMessage;
        boolean enableClassroom = this.enableClassroom;
        return "EntityLoginEventData(name=" + name + ", lobbyMessage=" + lobbyMessage + ", enableClassroom=" + enableClassroom + ")";
    }

    public static final class $serializer implements GeneratedSerializer<EntityLoginEventData> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Runs after INSTANCE is set because static initializers run in textual order. The
            // addElement order fixes indices 0 to 2, and the true flag marks only enableClassroom
            // as optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntityLoginEventData", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            pluginGeneratedSerialDescriptor.addElement("lobbyMessage", false);
            pluginGeneratedSerialDescriptor.addElement("enableClassroom", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Order must match the descriptor indices; element 1 is wrapped as nullable so a null
            // lobbyMessage is accepted.
            return new KSerializer[]{stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public EntityLoginEventData deserialize(@NotNull Decoder decoder) {
            String name;
            String lobbyMessage;
            boolean enableClassroom;
            int mask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            // When the format promises every element in order, all three are read directly and
            // mask 7 marks them all present.
            if (composite.decodeSequentially()) {
                name = composite.decodeStringElement(descriptor2, 0);
                lobbyMessage = (String) composite.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, null);
                enableClassroom = composite.decodeBooleanElement(descriptor2, 2);
                mask = 7;
            } else {
                name = null;
                lobbyMessage = null;
                boolean readEnableClassroom = false;
                mask = 0;
                boolean reading = true;
                // Reads elements in any order until decodeElementIndex returns -1. Each branch
                // sets its mask bit so the constructor can tell absent elements from present ones.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor2);
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        name = composite.decodeStringElement(descriptor2, 0);
                        mask |= 1;
                    } else if (index == 1) {
                        // The previously read value is passed in as the old value, which matters
                        // only if the key appears twice.
                        lobbyMessage = (String) composite.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, lobbyMessage);
                        mask |= 2;
                    } else if (index != 2) {
                        // An index outside 0 to 2 is rejected rather than skipped.
                        throw new UnknownFieldException(index);
                    } else {
                        readEnableClassroom = composite.decodeBooleanElement(descriptor2, 2);
                        mask |= 4;
                    }
                }
                enableClassroom = readEnableClassroom;
            }
            // Closes the structure opened by beginStructure; it must follow all element reads.
            composite.endStructure(descriptor2);
            // Required elements are validated here, not in the loop, so a missing name or
            // lobbyMessage fails only after the whole structure has been read.
            return new EntityLoginEventData(mask, name, lobbyMessage, enableClassroom, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityLoginEventData entityLoginEventData) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityLoginEventData, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            EntityLoginEventData.writeSelf(entityLoginEventData, output, descriptor2);
            output.endStructure(descriptor2);
        }
    }
}
