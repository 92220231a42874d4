/*
 * Holds a survey entry made of a role and a link, both required strings, and converts it to and
 * from kotlinx.serialization formats. The nested $serializer singleton describes the two elements
 * and reads them either in order or by reported index. It tracks which ones arrived in a two-bit
 * mask. The marker constructor at the end of the class refuses any mask that lacks either element,
 * so both fields are always set when an object is decoded. encodeFields writes both elements every
 * time, and plain getters expose them.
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

public final class SurveyInfo {

    @NotNull
    public static final Companion Companion = new Companion(null);

    @NotNull
    public final String role;

    @NotNull
    public final String link;

    public static final class $serializer implements GeneratedSerializer<SurveyInfo> {
        @NotNull
        public static final $serializer INSTANCE;
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            // Two required elements: role is index 0 and link is index 1. These indices are the
            // ones used by decode, encodeFields and childSerializers.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.SurveyInfo", serializer, 2);
            pluginGeneratedSerialDescriptor.addElement("role", false);
            pluginGeneratedSerialDescriptor.addElement("link", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public SurveyInfo deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(serialDescriptor);
            String role = null;
            String link = null;
            // bit mask of the elements that were read
            int seenFields = 0;
            // A sequential decoder supplies both strings in descriptor order, so the mask becomes
            // 3 (bits 1 and 2) without any index lookups.
            if (beginStructure.decodeSequentially()) {
                role = beginStructure.decodeStringElement(serialDescriptor, 0);
                link = beginStructure.decodeStringElement(serialDescriptor, 1);
                seenFields = 3;
            } else {
                boolean decoding = true;
                while (decoding) {
                    // Indexed decoding: 0 reads role (bit 1), 1 reads link (bit 2), -1 ends the
                    // loop, and any other index throws UnknownFieldException. A repeated element
                    // keeps its last value.
                    int decodeElementIndex = beginStructure.decodeElementIndex(serialDescriptor);
                    if (decodeElementIndex == -1) {
                        decoding = false;
                    } else if (decodeElementIndex == 0) {
                        role = beginStructure.decodeStringElement(serialDescriptor, 0);
                        seenFields |= 1;
                    } else if (decodeElementIndex != 1) {
                        throw new UnknownFieldException(decodeElementIndex);
                    } else {
                        link = beginStructure.decodeStringElement(serialDescriptor, 1);
                        seenFields |= 2;
                    }
                }
            }
            beginStructure.endStructure(serialDescriptor);
            // The mask goes straight to the marker constructor, which checks completeness before
            // the fields are set.
            return new SurveyInfo(seenFields, role, link, null);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull SurveyInfo surveyInfo) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(surveyInfo, "value");
            SerialDescriptor serialDescriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(serialDescriptor);
            SurveyInfo.encodeFields(surveyInfo, beginStructure, serialDescriptor);
            beginStructure.endStructure(serialDescriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // One string serializer per element, in the same order as the descriptor.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<SurveyInfo> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Neither element is optional, so both are always written, role first and then link.
     */
    public static final void encodeFields(@NotNull SurveyInfo surveyInfo, @NotNull CompositeEncoder compositeEncoder, @NotNull SerialDescriptor serialDescriptor) {
        compositeEncoder.encodeStringElement(serialDescriptor, 0, surveyInfo.role);
        compositeEncoder.encodeStringElement(serialDescriptor, 1, surveyInfo.link);
    }

    @NotNull
    public final String getLink() {
        return this.link;
    }

    @NotNull
    public final String getRole() {
        return this.role;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SurveyInfo)) {
            return false;
        }
        SurveyInfo surveyInfo = (SurveyInfo) obj;
        return Intrinsics.areEqual(this.role, surveyInfo.role) && Intrinsics.areEqual(this.link, surveyInfo.link);
    }

    @Override
    public int hashCode() {
        // Equivalent to 31 * role.hashCode() + link.hashCode(), consistent with equals() comparing
        // the same two fields.
        return this.link.hashCode() + (this.role.hashCode() * 31);
    }

    @Override
    @NotNull
    public String toString() {
        return "SurveyInfo(role=" + this.role + ", link=" + this.link + ")";
    }

    /**
     * Used only by deserialize with its bit mask.
     */
    public SurveyInfo(int seenFields, String role, String link, SerializationConstructorMarker serializationConstructorMarker) {
        // Both bits are required. For example, mask 1 (role only) gives 1 & 3 = 1, which is not 3,
        // so a missing-field exception naming link is raised before any field is assigned.
        if (3 != (seenFields & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 3, SurveyInfo.$serializer.INSTANCE.getDescriptor());
        }
        this.role = role;
        this.link = link;
    }
}
