/*
 * Serializable pair of language codes, written as in and out, where in defaults to "source" and
 * out to null. The nested $serializer decodes the two fields in any order, records in a bitmask
 * which ones appeared, and hands that mask to the deserialization constructor so absent fields
 * take their defaults. Encoding goes through write$Self, which skips a field holding its default
 * unless the format asks for defaults. Companion.serializer() returns the shared serializer
 * instance.
 */
package com.lorvotix.seltarix.metadata.rest;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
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

@kotlinx.serialization.Serializable
public final class ActiveLanguages {
    /**
     * Serialized under the name in; missing from the input, it becomes "source".
     */
    @NotNull
    public final String inLanguage;
    /**
     * Serialized under the name out; a missing key and an explicit null both give null.
     */
    @Nullable
    public final String outLanguage;
    @NotNull
    public static final ActiveLanguages.Companion Companion = new ActiveLanguages.Companion((DefaultConstructorMarker)null);

    /**
     * Called by $serializer.serialize between beginStructure and endStructure; indices 0 and 1
     * must match the order of the descriptor's elements.
     */
    public static final void write$Self(@NotNull ActiveLanguages self, @NotNull CompositeEncoder output, @NotNull SerialDescriptor serialDesc) {
        // Default values are only written when the format asks for them
        if (output.shouldEncodeElementDefault(serialDesc, 0) || !Intrinsics.areEqual(self.inLanguage, "source")) {
            output.encodeStringElement(serialDesc, 0, self.inLanguage);
        }

        // When defaults are not encoded, a null out is left out entirely, and decoding later
        // restores null through the seen mask.
        if (output.shouldEncodeElementDefault(serialDesc, 1) || self.outLanguage != null) {
            output.encodeNullableSerializableElement(serialDesc, 1, StringSerializer.INSTANCE, self.outLanguage);
        }

    }

    /**
     * Deserialization constructor: the 1 bit of seen means in was read and the 2 bit means out was
     * read. For example input holding only out gives seen 2, so in falls back to "source" and out
     * keeps the decoded value.
     */
    public ActiveLanguages(int seen, String inLanguage, String outLanguage, SerializationConstructorMarker serializationConstructorMarker) {
        // Both fields are optional, so the required mask is 0 and this check can never throw.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, ActiveLanguages.$serializer.INSTANCE.getDescriptor());
        }

        this.inLanguage = (seen & 1) == 0 ? "source" : inLanguage;
        if ((seen & 2) == 0) {
            this.outLanguage = null;
        } else {
            this.outLanguage = outLanguage;
        }

    }

    public ActiveLanguages(@NotNull String inLanguage, @Nullable String outLanguage) {
        super();
        Intrinsics.checkNotNullParameter(inLanguage, "inLanguage");
        this.inLanguage = inLanguage;
        this.outLanguage = outLanguage;
    }

    public ActiveLanguages(String inLanguage, String outLanguage, int mask, DefaultConstructorMarker marker) {
        // Defaults constructor: the 1 bit of mask replaces in with "source" and the 2 bit replaces
        // out with null. For example mask 3 yields "source" and null whatever the arguments, while
        // mask 0 keeps both.
        this((mask & 1) != 0 ? "source" : inLanguage, (mask & 2) != 0 ? null : outLanguage);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ActiveLanguages) {
                ActiveLanguages languages = (ActiveLanguages)other;
                if (!Intrinsics.areEqual(this.inLanguage, languages.inLanguage)) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.outLanguage, languages.outLanguage)) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.inLanguage.hashCode();
        // A null out contributes 0, consistent with equals treating two null values as equal.
        return result * 31 + (this.outLanguage == null ? 0 : this.outLanguage.hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        return "ActiveLanguages(inLanguage=" + this.inLanguage + ", outLanguage=" + this.outLanguage + ")";
    }

    public static final class $serializer implements GeneratedSerializer<ActiveLanguages> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.metadata.rest.ActiveLanguages",
                    INSTANCE, 2);
            // The true argument marks each element optional, matching the defaults applied when a
            // field is missing.
            generatedDescriptor.addElement("in", true);
            generatedDescriptor.addElement("out", true);
            descriptor = generatedDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Order follows the element indices: a plain string serializer for in, a nullable one
            // for out.
            return new KSerializer[]{StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public ActiveLanguages deserialize(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeDecoder input = decoder.beginStructure(descriptor);
            // One bit per decoded field accumulates here and ends up in the deserialization
            // constructor.
            int seen = 0;
            String inLanguage = null;
            String outLanguage = null;
            // A format that decodes sequentially yields both fields in index order without index
            // lookups, so both count as present.
            boolean sequential = input.decodeSequentially();
            if (!sequential) {
                boolean reading = true;

                int index;
                while(reading) {
                    index = input.decodeElementIndex(descriptor);
                    switch(index) {
                        // -1 marks the end of the encoded fields
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            inLanguage = input.decodeStringElement(descriptor, 0);
                            // Set even if the key repeats; a later occurrence simply overwrites
                            // the earlier value.
                            seen |= 1;
                            break;
                        case 1:
                            outLanguage = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, outLanguage);
                            seen |= 2;
                            break;
                        default:
                            // Any index other than 0 or 1 aborts decoding.
                            throw new UnknownFieldException(index);
                    }
                }
            } else {
                inLanguage = input.decodeStringElement(descriptor, 0);
                outLanguage = (String)input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, null);
                // Both bits set, so neither default is applied.
                seen = 3;
            }

            input.endStructure(descriptor);
            return new ActiveLanguages(seen, inLanguage, outLanguage, (SerializationConstructorMarker)null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull ActiveLanguages value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = this.getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor);
            ActiveLanguages.write$Self(value, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<ActiveLanguages> serializer() {
            return ActiveLanguages.$serializer.INSTANCE;
        }
    }
}
