/*
 * Holds the three strings returned for a quality test session and converts them to and from
 * kotlinx.serialization formats. Decoding goes through $serializer.deserialize. It records each
 * element it reads as a bit in a mask and passes that mask to the five-argument constructor, which
 * rejects the object unless all three bits are set. Encoding goes through $serializer.serialize,
 * which opens a structure and lets write$Self$rtc_release write the fields by index. Element
 * indices 0, 1 and 2 must agree across the descriptor, the child serializer array, both decoding
 * branches and the writer.
 */
package com.lorvotix.seltarix.qualityanalyzer.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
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

public final class QualitySessionData {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * All three fields are required. The descriptor marks none as optional, and the decoding
     * constructor demands bit 1 for opentokProjectApiKey, bit 2 for sessionId and bit 4 for
     * sessionToken.
     */
    public final String opentokProjectApiKey;
    public final String sessionId;
    public final String sessionToken;

    /**
     * The deserializer calls this constructor. seen1 carries one bit per decoded element, and the
     * marker argument is never read.
     */
    public QualitySessionData(
            int seen1,
            String opentokProjectApiKey,
            String sessionId,
            String sessionToken,
            SerializationConstructorMarker serializationConstructorMarker
    ) {
        // 7 is binary 111, one bit per element. For example, input holding only
        // opentokProjectApiKey and sessionId gives seen1 = 3. Since 3 & 7 = 3 differs from 7, the
        // missing-field exception is raised against the descriptor before any field is assigned.
        if (7 != (seen1 & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 7, QualitySessionData.$serializer.INSTANCE.getDescriptor());
        }

        this.opentokProjectApiKey = opentokProjectApiKey;
        this.sessionId = sessionId;
        this.sessionToken = sessionToken;
    }

    /**
     * Writes the fields in descriptor order 0, 1, 2. The caller must already have opened the
     * structure on output and must close it afterwards, as serialize does.
     */
    public static final void write$Self$rtc_release(
            QualitySessionData value,
            CompositeEncoder output,
            SerialDescriptor serialDesc
    ) {
        output.encodeStringElement(serialDesc, 0, value.opentokProjectApiKey);
        output.encodeStringElement(serialDesc, 1, value.sessionId);
        output.encodeStringElement(serialDesc, 2, value.sessionToken);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof QualitySessionData)) {
            return false;
        }

        QualitySessionData that = (QualitySessionData) other;
        if (!Intrinsics.areEqual(this.opentokProjectApiKey, that.opentokProjectApiKey)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sessionToken, that.sessionToken)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the three field hashes with multiplier 31, in the same order in which equals
        // compares the fields.
        int result = this.opentokProjectApiKey.hashCode();
        result = 31 * result + this.sessionId.hashCode();
        result = 31 * result + this.sessionToken.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "QualitySessionData(opentokProjectApiKey=" + this.opentokProjectApiKey + ", sessionId=" + this.sessionId + ", sessionToken=" + this.sessionToken + ")";
    }

    /**
     * Single shared serializer. Its descriptor is built once in the static block and then returned
     * by getDescriptor.
     */
    public static final class $serializer implements GeneratedSerializer<QualitySessionData> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // The serial name is the qualified class name, and the element count 3 must equal the
            // number of addElement calls. Passing false marks each element as required.
            PluginGeneratedSerialDescriptor instance = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.qualityanalyzer.rest.QualitySessionData", INSTANCE, 3);
            instance.addElement("opentokProjectApiKey", false);
            instance.addElement("sessionId", false);
            instance.addElement("sessionToken", false);
            descriptor = instance;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        @NotNull
        public QualitySessionData deserialize(@NotNull Decoder decoder) {
            String opentokProjectApiKey;
            String sessionToken;
            String sessionId;
            int seen;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor desc = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(desc);
            // When the decoder reports sequential decoding, the three elements are read in index
            // order and the mask is set straight to 7, so the constructor check passes.
            if (beginStructure.decodeSequentially()) {
                opentokProjectApiKey = beginStructure.decodeStringElement(desc, 0);
                String decodedSessionId = beginStructure.decodeStringElement(desc, 1);
                String decodedSessionToken = beginStructure.decodeStringElement(desc, 2);
                seen = 7;
                sessionToken = decodedSessionToken;
                sessionId = decodedSessionId;
            } else {
                opentokProjectApiKey = null;
                String decodedSessionToken = null;
                // elementIndex collects one bit per element: index 0 sets 1, index 1 sets 2 and
                // index 2 sets 4.
                int elementIndex = 0;
                String decodedSessionId = null;

                boolean decodeElementIndex = true;
                while (decodeElementIndex) {
                    // decodeElementIndex returns the next element's index, or -1 when the
                    // structure has no more. Any other index throws UnknownFieldException. A
                    // repeated element overwrites the earlier value and sets the same bit again.
                    int index = beginStructure.decodeElementIndex(desc);

                    if (index == -1) {
                        decodeElementIndex = false;
                    } else if (index == 0) {
                        opentokProjectApiKey = beginStructure.decodeStringElement(desc, 0);
                        elementIndex |= 1;
                    } else if (index == 1) {
                        decodedSessionId = beginStructure.decodeStringElement(desc, 1);
                        elementIndex |= 2;
                    } else if (index == 2) {
                        decodedSessionToken = beginStructure.decodeStringElement(desc, 2);
                        elementIndex |= 4;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
                sessionId = decodedSessionId;
                sessionToken = decodedSessionToken;
                // For example, input holding only sessionId and sessionToken leaves the mask at 2
                // | 4 = 6, and the constructor then throws for the missing element.
                seen = elementIndex;
            }
            // The structure is closed before the object is built, so a missing-field error comes
            // only after the input has been read through.
            beginStructure.endStructure(desc);
            return new QualitySessionData(seen, opentokProjectApiKey, sessionId, sessionToken, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull QualitySessionData value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor desc = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(desc);
            QualitySessionData.write$Self$rtc_release(value, beginStructure, desc);
            beginStructure.endStructure(desc);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // The class has no type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the shared $serializer.INSTANCE, which callers pass to Json or another format to
         * encode or decode this type.
         */
        @NotNull
        public final KSerializer<QualitySessionData> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
