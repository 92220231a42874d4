/*
 * Carries the list of choice strings a vote request submits, with a kotlinx.serialization
 * serializer that encodes it as a single element named choices. The public one-argument
 * constructor builds it in code and null-checks the list. deserialize instead reads the element
 * sequentially or by index, sets a one-bit mask and calls the marker constructor, which throws
 * unless that bit is set. Encode and decode both take the list serializer from the shared
 * $childSerializers array.
 */
package com.lorvotix.seltarix.voting.models;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

public final class RequestVote {

    @org.jetbrains.annotations.NotNull
    public static final RequestVote.Companion Companion = new Companion(null);

    @org.jetbrains.annotations.NotNull
    public static final kotlinx.serialization.KSerializer<java.lang.Object>[] $childSerializers = new kotlinx.serialization.KSerializer[]{new ArrayListSerializer(StringSerializer.INSTANCE)};

    @org.jetbrains.annotations.NotNull
    public final java.util.List<java.lang.String> choices;

    public static final class $serializer implements GeneratedSerializer<RequestVote> {

        @org.jetbrains.annotations.NotNull
        public static final RequestVote.$serializer INSTANCE;
        private static final kotlinx.serialization.internal.PluginGeneratedSerialDescriptor descriptor;

        static {
            RequestVote.$serializer instance = new RequestVote.$serializer();
            INSTANCE = instance;
            final int elementCount = 1;
            final java.lang.String str = "com.lorvotix.seltarix.voting.models.RequestVote";
            kotlinx.serialization.internal.PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new kotlinx.serialization.internal.PluginGeneratedSerialDescriptor(str, instance, elementCount);
            // Not optional, so input without this key fails in the marker constructor.
            pluginGeneratedSerialDescriptor.addElement("choices", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
            super();
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.KSerializer<?>[] childSerializers() {
            // Returns a new one-slot array on each call, holding the shared list serializer.
            return (kotlinx.serialization.KSerializer[]) new kotlinx.serialization.KSerializer[]{RequestVote.access$get$childSerializers$cp()[0]};
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public RequestVote deserialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder structure = decoder.beginStructure(descriptor);
            kotlinx.serialization.KSerializer[] serializers = RequestVote.access$get$childSerializers$cp();
            int seenFields = 0;
            java.util.List list = null;
            int decoding = 1;
            // Sequential mode reads the one element directly and marks it present.
            if (structure.decodeSequentially()) {
                list = (java.util.List) structure.decodeSerializableElement(descriptor, 0, serializers[0], null);
                seenFields = 1;
            } else {
                // Indexed mode: index 0 decodes the list, passing any earlier list as
                // previousValue, and -1 ends the loop.
                while (decoding != 0) {
                    int index = structure.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            // Any index other than 0 or -1 is outside the one-element descriptor.
                            throw new kotlinx.serialization.UnknownFieldException(index);
                        }
                        list = (java.util.List) structure.decodeSerializableElement(descriptor, 0, serializers[0], list);
                        seenFields |= 1;
                    } else {
                        decoding = 0;
                    }
                }
            }
            structure.endStructure(descriptor);
            // With an empty structure the loop ends at once and seenFields stays 0. Since 0 & 1 =
            // 0 ≠ 1, the constructor throws for choices.
            return new RequestVote(seenFields, (java.util.List) list, (SerializationConstructorMarker) null);
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @org.jetbrains.annotations.NotNull
        public kotlinx.serialization.KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        public void serialize(@org.jetbrains.annotations.NotNull kotlinx.serialization.encoding.Encoder encoder, @org.jetbrains.annotations.NotNull RequestVote value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            kotlinx.serialization.descriptors.SerialDescriptor descriptor = getDescriptor();
            // Brackets write$Self between beginStructure and endStructure on this serializer's
            // descriptor.
            CompositeEncoder structure = encoder.beginStructure(descriptor);
            RequestVote.write$Self$voting_prodRelease(value, structure, descriptor);
            structure.endStructure(descriptor);
        }
    }

    /**
     * serializer() returns the $serializer singleton; the marker constructor only chains to the
     * no-arg one.
     */
    public static final class Companion {
        public Companion() {
        }

        @org.jetbrains.annotations.NotNull
        public final kotlinx.serialization.KSerializer<RequestVote> serializer() {
            return RequestVote.$serializer.INSTANCE;
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Lets the nested $serializer read the static array.
     */
    public static final kotlinx.serialization.KSerializer[] access$get$childSerializers$cp() {
        return $childSerializers;
    }

    /**
     * Decoding path: the marker argument only tells this signature apart from the public
     * constructor and is not used.
     */
    public RequestVote(int seenFields, java.util.List choices, SerializationConstructorMarker serializationMarker) {
        // the single element is required
        if (1 != (seenFields & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.choices = choices;
    }

    /**
     * Writes choices as element 0 with the shared list serializer; there is nothing else to write.
     */
    public static final void write$Self$voting_prodRelease(RequestVote self, CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
        output.encodeSerializableElement(serialDesc, 0, $childSerializers[0], self.choices);
    }

    /**
     * Builds a request in code. It rejects a null list through Kotlin's parameter check and stores
     * the reference as given; an empty list passes.
     */
    public RequestVote(@org.jetbrains.annotations.NotNull java.util.List<java.lang.String> choices) {
        Intrinsics.checkNotNullParameter(choices, "choices");
        this.choices = choices;
    }
}
