/*
 * Models the login result as five required strings (userId, token, role, refreshToken,
 * mqttAuthToken) and a required nested EntityLoginEventData. The nested $serializer maps them to
 * descriptor indices 0 to 5. deserialize records which indices it read in a six-bit mask and
 * passes that mask to the constructor, which throws unless all six bits are set. Element 5 is read
 * and written through EntityLoginEventData's own serializer, so that object's defaults and
 * required rules apply inside this one. serialize brackets writeSelf with beginStructure and
 * endStructure.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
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
import org.jetbrains.annotations.Nullable;

public final class EntityLoginInfo {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public final EntityLoginEventData eventData;
    @NotNull
    public final String mqttAuthToken;
    @NotNull
    public final String refreshToken;
    @NotNull
    public final String role;
    @NotNull
    public final String token;
    @NotNull
    public final String userId;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityLoginInfo> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Called by deserialize. Mask bits are 1 userId, 2 token, 4 role, 8 refreshToken, 16
     * mqttAuthToken and 32 eventData, summing to 63 when everything was read.
     */
    public EntityLoginInfo(int mask, String userId, String token, String role, String refreshToken, String mqttAuthToken, EntityLoginEventData eventData, SerializationConstructorMarker marker) {
        // all six properties are required
        if (63 != (mask & 63)) {
            // For input lacking refreshToken the mask is 63 - 8 = 55. Since 55 & 63 = 55 differs
            // from 63, this throws and names the missing element via the descriptor.
            PluginExceptionsKt.throwMissingFieldException(mask, 63, $serializer.INSTANCE.getDescriptor());
        }
        // No defaults exist, so once the check passes each argument is stored as given.
        this.userId = userId;
        this.token = token;
        this.role = role;
        this.refreshToken = refreshToken;
        this.mqttAuthToken = mqttAuthToken;
        this.eventData = eventData;
    }

    /**
     * Writes all six elements in descriptor order with no default skipping, since none of them is
     * optional.
     */
    public static final void writeSelf(EntityLoginInfo entityLoginInfo, CompositeEncoder output, SerialDescriptor serialDescriptor) {
        output.encodeStringElement(serialDescriptor, 0, entityLoginInfo.userId);
        output.encodeStringElement(serialDescriptor, 1, entityLoginInfo.token);
        output.encodeStringElement(serialDescriptor, 2, entityLoginInfo.role);
        output.encodeStringElement(serialDescriptor, 3, entityLoginInfo.refreshToken);
        output.encodeStringElement(serialDescriptor, 4, entityLoginInfo.mqttAuthToken);
        // Delegates to the nested serializer, which opens its own structure and may leave out
        // enableClassroom when it is false.
        output.encodeSerializableElement(serialDescriptor, 5, EntityLoginEventData.$serializer.INSTANCE, entityLoginInfo.eventData);
    }

    @NotNull
    public final EntityLoginEventData getEventData() {
        return this.eventData;
    }

    @NotNull
    public final String getMqttAuthToken() {
        return this.mqttAuthToken;
    }

    @NotNull
    public final String getRole() {
        return this.role;
    }

    @NotNull
    public final String getToken() {
        return this.token;
    }

    @NotNull
    public final String getUserId() {
        return this.userId;
    }

    /**
     * Compares properties in declaration order and stops at the first difference; eventData is
     * compared through its own equals.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityLoginInfo)) {
            return false;
        }
        EntityLoginInfo entityLoginInfo = (EntityLoginInfo) obj;
        if (!Intrinsics.areEqual(this.userId, entityLoginInfo.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.token, entityLoginInfo.token)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.role, entityLoginInfo.role)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.refreshToken, entityLoginInfo.refreshToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mqttAuthToken, entityLoginInfo.mqttAuthToken)) {
            return false;
        }
        return Intrinsics.areEqual(this.eventData, entityLoginInfo.eventData);
    }

    public int hashCode() {
        // A 31-based fold of all six properties in declaration order. No null checks are made, so
        // every field is expected to be non-null here.
        return (((((((((this.userId.hashCode() * 31) + this.token.hashCode()) * 31) + this.role.hashCode()) * 31) + this.refreshToken.hashCode()) * 31) + this.mqttAuthToken.hashCode()) * 31) + this.eventData.hashCode();
    }

    @NotNull
    public String toString() {
        String userId = this.userId;
        String token = this.token;
        String role = this.role;
        String refreshToken = this.refreshToken;
        String mqttAuthToken = this.mqttAuthToken;
        EntityLoginEventData eventData = this.eventData;
        // The nested eventData is rendered by its own toString, so its text appears inside this
        // one.
        return "EntityLoginInfo(userId=" + userId + ", token=" + token + ", role=" + role + ", refreshToken=" + refreshToken + ", mqttAuthToken=" + mqttAuthToken + ", eventData=" + eventData + ")";
    }

    public static final class $serializer implements GeneratedSerializer<EntityLoginInfo> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Six elements, all marked non-optional. Their addElement order fixes the indices 0 to
            // 5 that writeSelf, childSerializers and deserialize must follow.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntityLoginInfo", INSTANCE, 6);
            pluginGeneratedSerialDescriptor.addElement("userId", false);
            pluginGeneratedSerialDescriptor.addElement("token", false);
            pluginGeneratedSerialDescriptor.addElement("role", false);
            pluginGeneratedSerialDescriptor.addElement("refreshToken", false);
            pluginGeneratedSerialDescriptor.addElement("mqttAuthToken", false);
            pluginGeneratedSerialDescriptor.addElement("eventData", false);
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
            // Indices 0 to 4 share the string serializer, and index 5 reuses the nested type's
            // singleton.
            return new KSerializer[]{stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, EntityLoginEventData.$serializer.INSTANCE};
        }

        @Override
        @NotNull
        public EntityLoginInfo deserialize(@NotNull Decoder decoder) {
            String token;
            String role;
            String refreshToken;
            String mqttAuthToken;
            String userId;
            EntityLoginEventData eventData;
            int mask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            // Declared before the branch so the loop can pass the last decoded eventData back in
            // as the old value.
            EntityLoginEventData readEventData = null;
            // In sequential mode the format supplies every element in order, so they are read
            // directly and mask 63 is set without tracking.
            if (composite.decodeSequentially()) {
                String readUserId = composite.decodeStringElement(descriptor2, 0);
                String readToken = composite.decodeStringElement(descriptor2, 1);
                String readRole = composite.decodeStringElement(descriptor2, 2);
                String readRefreshToken = composite.decodeStringElement(descriptor2, 3);
                String readMqttAuthToken = composite.decodeStringElement(descriptor2, 4);
                userId = readUserId;
                eventData = (EntityLoginEventData) composite.decodeSerializableElement(descriptor2, 5, EntityLoginEventData.$serializer.INSTANCE, null);
                mqttAuthToken = readMqttAuthToken;
                refreshToken = readRefreshToken;
                role = readRole;
                token = readToken;
                mask = 63;
            } else {
                boolean reading = true;
                int readMask = 0;
                String readUserId = null;
                String readToken = null;
                String readRole = null;
                String readRefreshToken = null;
                String readMqttAuthToken = null;
                // Elements may arrive in any order; each case sets its own bit, and -1 ends the
                // loop.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor2);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            readUserId = composite.decodeStringElement(descriptor2, 0);
                            readMask |= 1;
                            break;
                        case 1:
                            readToken = composite.decodeStringElement(descriptor2, 1);
                            readMask |= 2;
                            break;
                        case 2:
                            readRole = composite.decodeStringElement(descriptor2, 2);
                            readMask |= 4;
                            break;
                        case 3:
                            readRefreshToken = composite.decodeStringElement(descriptor2, 3);
                            readMask |= 8;
                            break;
                        case 4:
                            readMqttAuthToken = composite.decodeStringElement(descriptor2, 4);
                            readMask |= 16;
                            break;
                        case 5:
                            // The eventData decoded so far is passed as the old value, which
                            // matters only if the key repeats.
                            readEventData = (EntityLoginEventData) composite.decodeSerializableElement(descriptor2, 5, EntityLoginEventData.$serializer.INSTANCE, readEventData);
                            readMask |= 32;
                            break;
                        // Any index beyond 5 aborts decoding with UnknownFieldException.
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
                // Copies the loop results into the variables shared with the sequential branch, so
                // a single constructor call serves both paths.
                token = readToken;
                role = readRole;
                EntityLoginEventData decodedEventData = readEventData;
                refreshToken = readRefreshToken;
                mqttAuthToken = readMqttAuthToken;
                userId = readUserId;
                int decodedMask = readMask;
                eventData = decodedEventData;
                mask = decodedMask;
            }
            // The structure is closed before the object is built, so missing-element errors come
            // afterwards, from the constructor.
            composite.endStructure(descriptor2);
            return new EntityLoginInfo(mask, userId, token, role, refreshToken, mqttAuthToken, eventData, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityLoginInfo entityLoginInfo) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityLoginInfo, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            // writeSelf runs between beginStructure and endStructure, which delimit this object's
            // elements for the encoder.
            EntityLoginInfo.writeSelf(entityLoginInfo, output, descriptor2);
            output.endStructure(descriptor2);
        }
    }
}
