/*
 * Request body for starting usage tracking. It holds a session id, login token, uid and a client
 * name that defaults to MOBILE, along with kotlinx.serialization support. Deserialization in
 * $serializer records each element it reads as a bit in a mask; the marker constructor uses that
 * mask to require the first three fields and fill in the default client. Encoding through
 * write$Self drops the client when it equals the default, unless the format asks for defaults. A
 * default-arguments constructor supplies MOBILE when bit 8 of its own mask is set.
 */
package com.lorvotix.seltarix.statistics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class TrackingTokenRequest {

    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Non-null on each path: every constructor either stores a checked or decoded value or
     * substitutes MOBILE.
     */
    @NotNull
    public final String client;

    @NotNull
    public final String loginToken;
    public final int sessionId;

    @NotNull
    public final String uid;

    public static final class $serializer implements GeneratedSerializer<TrackingTokenRequest> {

        @NotNull
        public static final $serializer INSTANCE;

        @NotNull
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // Four elements in index order: sessionId, loginToken, uid, client. Only client is
            // flagged optional, which matches the mask-7 requirement in the constructor.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.statistics.TrackingTokenRequest", instance, 4);
            pluginGeneratedSerialDescriptor.addElement("sessionId", false);
            pluginGeneratedSerialDescriptor.addElement("loginToken", false);
            pluginGeneratedSerialDescriptor.addElement("uid", false);
            pluginGeneratedSerialDescriptor.addElement("client", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override // app.ui.ids.GeneratedSerializer
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Serializers line up with descriptor indices: an int for sessionId, then strings for
            // loginToken, uid and client.
            return new KSerializer[]{IntSerializer.INSTANCE, stringSerializer, stringSerializer, stringSerializer};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        @NotNull
        public TrackingTokenRequest deserialize(@NotNull Decoder decoder) {
            SerializationConstructorMarker serializationConstructorMarker;
            int seenMask;
            int sessionId;
            String client;
            String uid;
            String loginToken;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            if (compositeDecoder.decodeSequentially()) {
                sessionId = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                loginToken = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                uid = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                client = compositeDecoder.decodeStringElement(serialDescriptor, 3);
                // In sequential mode all four elements are read in order, so every bit is set:
                // 1+2+4+8 gives 15.
                seenMask = 15;
            } else {
                boolean reading = true;
                int decodedSessionId = 0;
                int decodedMask = 0;
                String decodedClient = null;
                String decodedUid = null;
                String decodedLoginToken = null;
                while (reading) {
                    // Each known index sets its own bit (0→1, 1→2, 2→4, 3→8); -1 ends the loop,
                    // and any other index is an unknown field.
                    int elementIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (elementIndex == -1) {
                        reading = false;
                    } else if (elementIndex == 0) {
                        decodedSessionId = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                        decodedMask |= 1;
                    } else if (elementIndex == 1) {
                        decodedLoginToken = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                        decodedMask |= 2;
                    } else if (elementIndex == 2) {
                        decodedUid = compositeDecoder.decodeStringElement(serialDescriptor, 2);
                        decodedMask |= 4;
                    } else {
                        if (elementIndex != 3) {
                            throw new UnknownFieldException(elementIndex);
                        }
                        decodedClient = compositeDecoder.decodeStringElement(serialDescriptor, 3);
                        decodedMask |= 8;
                    }
                }
                // Fields never seen keep their starting values, 0 or null, and the constructor
                // decides from the mask whether that is an error.
                sessionId = decodedSessionId;
                seenMask = decodedMask;
                client = decodedClient;
                uid = decodedUid;
                loginToken = decodedLoginToken;
            }
            // The marker argument is null; it only selects the deserialization constructor
            // overload.
            serializationConstructorMarker = null;
            compositeDecoder.endStructure(serialDescriptor);
            return new TrackingTokenRequest(seenMask, sessionId, loginToken, uid, client, serializationConstructorMarker);
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // app.ui.ids.GeneratedSerializer
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(@NotNull Encoder encoder, @NotNull TrackingTokenRequest value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            TrackingTokenRequest.write$Self(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }

    /**
     * Required fields are bits 1, 2 and 4. A mask of 7 (client absent) passes and sets client to
     * MOBILE. A mask of 13 (loginToken missing) gives 13 & 7 = 5, which throws a missing-field
     * exception.
     */
    public TrackingTokenRequest(int seenMask, int sessionId, String loginToken, String uid, String client, SerializationConstructorMarker serializationConstructorMarker) {
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, $serializer.INSTANCE.getDescriptor());
        }
        this.sessionId = sessionId;
        this.loginToken = loginToken;
        this.uid = uid;
        // Bit 8 separates a decoded client from an absent one, so an absent value becomes MOBILE
        // rather than null.
        if ((seenMask & 8) == 0) {
            this.client = "MOBILE";
        } else {
            this.client = client;
        }
    }

    public static final void write$Self(TrackingTokenRequest trackingTokenRequest, CompositeEncoder elementEncoder, SerialDescriptor serialDescriptor) {
        elementEncoder.encodeIntElement(serialDescriptor, 0, trackingTokenRequest.sessionId);
        elementEncoder.encodeStringElement(serialDescriptor, 1, trackingTokenRequest.loginToken);
        elementEncoder.encodeStringElement(serialDescriptor, 2, trackingTokenRequest.uid);
        // The client is written when the format encodes defaults or the value differs from MOBILE.
        // With defaults off, a MOBILE request serialises three fields, and decoding restores
        // MOBILE through the constructor above.
        if (elementEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || !Intrinsics.areEqual(trackingTokenRequest.client, "MOBILE")) {
            elementEncoder.encodeStringElement(serialDescriptor, 3, trackingTokenRequest.client);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackingTokenRequest)) {
            return false;
        }
        TrackingTokenRequest trackingTokenRequest = (TrackingTokenRequest) other;
        // All four fields take part in equality, the same fields combined in hashCode.
        return this.sessionId == trackingTokenRequest.sessionId && Intrinsics.areEqual(this.loginToken, trackingTokenRequest.loginToken) && Intrinsics.areEqual(this.uid, trackingTokenRequest.uid) && Intrinsics.areEqual(this.client, trackingTokenRequest.client);
    }

    @Override
    public int hashCode() {
        // Combines the four field hashes with a multiplier of 31, in the same order equals
        // compares them.
        return (((((Integer.hashCode(this.sessionId) * 31) + this.loginToken.hashCode()) * 31) + this.uid.hashCode()) * 31) + this.client.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "TrackingTokenRequest(sessionId=" + this.sessionId + ", loginToken=" + this.loginToken + ", uid=" + this.uid + ", client=" + this.client + ")";
    }

    /**
     * Rejects null strings and stores the values as given, without applying the MOBILE default.
     */
    public TrackingTokenRequest(int sessionId, @NotNull String loginToken, @NotNull String uid, @NotNull String client) {
        Intrinsics.checkNotNullParameter(loginToken, "loginToken");
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(client, "client");
        this.sessionId = sessionId;
        this.loginToken = loginToken;
        this.uid = uid;
        this.client = client;
    }

    /**
     * When bit 8 of defaultsMask is set the passed client is ignored, so a call with defaultsMask
     * 8 and a null client still yields MOBILE; other bits have no effect here.
     */
    public TrackingTokenRequest(int sessionId, String loginToken, String uid, String client, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(sessionId, loginToken, uid, (defaultsMask & 8) != 0 ? "MOBILE" : client);
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final KSerializer<TrackingTokenRequest> serializer() {
            // Hands out the shared $serializer, whose descriptor is built once in its static
            // block.
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
