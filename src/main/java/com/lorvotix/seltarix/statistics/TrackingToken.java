/*
 * Holds the usage token returned when tracking starts, with a kotlinx.serialization serializer for
 * a one-field object. The $serializer singleton describes a single required token element. It
 * decodes that element in order or by index, records what it saw in a bit mask, and passes the
 * mask to a marker constructor that rejects input without the token. Encoding goes through
 * write$Self, and Companion.serializer exposes the same singleton.
 */
package com.lorvotix.seltarix.statistics;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.GeneratedSerializer;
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

public final class TrackingToken {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String token;

    /**
     * Used by deserialization. Bit 1 of seenMask marks the token as read, so a mask of 0 (no token
     * in the input) throws a missing-field exception before the field is assigned.
     */
    public TrackingToken(int seenMask, String token, SerializationConstructorMarker serializationConstructorMarker) {
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.token = token;
    }

    /**
     * Writes the token as element 0 unconditionally, since the field has no default value to skip.
     */
    public static final void write$Self(TrackingToken trackingToken, CompositeEncoder elementEncoder, SerialDescriptor serialDescriptor) {
        elementEncoder.encodeStringElement(serialDescriptor, 0, trackingToken.token);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TrackingToken)) {
            return false;
        }
        // Equality and hashCode both rest on the token string alone.
        return Intrinsics.areEqual(this.token, ((TrackingToken) other).token);
    }

    @NotNull
    public final String getToken() {
        return this.token;
    }

    @Override
    public int hashCode() {
        return this.token.hashCode();
    }

    @Override
    @NotNull
    public String toString() {
        return "TrackingToken(token=" + this.token + ")";
    }

    public static final class $serializer implements GeneratedSerializer<TrackingToken> {

        @NotNull
        public static final $serializer INSTANCE;

        @NotNull
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer instance = new $serializer();
            INSTANCE = instance;
            // One element named token, marked not optional, which is why the constructor's mask
            // check treats it as required.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.statistics.TrackingToken", instance, 1);
            pluginGeneratedSerialDescriptor.addElement("token", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override // app.ui.ids.GeneratedSerializer
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // The order must match the descriptor's element indices; index 0 is the string token.
            return new KSerializer[]{StringSerializer.INSTANCE};
        }

        @Override // kotlinx.serialization.DeserializationStrategy
        @NotNull
        public TrackingToken deserialize(@NotNull Decoder decoder) {
            String token;
            int seenMask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            SerializationConstructorMarker serializationConstructorMarker = null;
            // In sequential mode the format delivers every element in index order, so the token is
            // read directly and the mask set to 1 without a loop.
            if (compositeDecoder.decodeSequentially()) {
                token = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                seenMask = 1;
            } else {
                boolean reading = true;
                String decodedToken = null;
                int decodedMask = 0;
                while (reading) {
                    // -1 is the decoder's end-of-structure signal, which stops the loop.
                    int elementIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (elementIndex == -1) {
                        reading = false;
                    } else {
                        // Only index 0 exists in the descriptor, so any other index is reported as
                        // an unknown field.
                        if (elementIndex != 0) {
                            throw new UnknownFieldException(elementIndex);
                        }
                        decodedToken = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                        decodedMask |= 1;
                    }
                }
                // If the token never appeared it stays null and the mask stays 0, and the
                // constructor then throws instead of building an object with a null token.
                token = decodedToken;
                seenMask = decodedMask;
            }
            // The structure is closed before construction, so endStructure runs ahead of any
            // missing-field check.
            compositeDecoder.endStructure(serialDescriptor);
            return new TrackingToken(seenMask, token, serializationConstructorMarker);
        }

        @Override // kotlinx.serialization.KSerializer, kotlinx.serialization.SerializationStrategy, kotlinx.serialization.DeserializationStrategy
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override // app.ui.ids.GeneratedSerializer
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // Delegates to the interface default, since this class has no type parameters.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override // kotlinx.serialization.SerializationStrategy
        public void serialize(@NotNull Encoder encoder, @NotNull TrackingToken value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // Field writing is shared with write$Self, between beginStructure and endStructure.
            TrackingToken.write$Self(value, compositeEncoder, serialDescriptor);
            compositeEncoder.endStructure(serialDescriptor);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final KSerializer<TrackingToken> serializer() {
            // Returns the shared $serializer, so every lookup uses the one descriptor built in its
            // static block.
            return $serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
