/*
 * Holds a language entry as two strings, code and name, and converts it to and from any
 * kotlinx.serialization format. Companion.serializer() hands out the single $serializer instance.
 * Its deserialize reads the two elements, records which ones arrived in a bit mask, and passes the
 * mask to the marker-taking constructor, which rejects the object unless both bits are set.
 * Encoding goes through write$Self, which writes code as element 0 and name as element 1, the same
 * indices the descriptor declares.
 */
package com.lorvotix.seltarix.authorization.rest;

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
import org.jetbrains.annotations.Nullable;

public final class LanguageNamesEntity {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public final String code;
    public final String name;

    public final String getCode() {
        return this.code;
    }

    public final String getName() {
        return this.name;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<LanguageNamesEntity> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once; otherwise both fields must match, and
        // Intrinsics.areEqual treats two nulls as equal.
        if (this != other) {
            if (!(other instanceof LanguageNamesEntity)) {
                return false;
            }
            LanguageNamesEntity languageNamesEntity = (LanguageNamesEntity) other;
            if (!Intrinsics.areEqual(this.code, languageNamesEntity.code) || !Intrinsics.areEqual(this.name, languageNamesEntity.name)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with multiplier 31, so ("en", "English") gives
        // "en".hashCode() * 31 + "English".hashCode(); equal objects hash alike because equals
        // compares the same two fields.
        return (this.code.hashCode() * 31) + this.name.hashCode();
    }

    @Override
    public String toString() {
        return "LanguageNamesEntity(code=" + this.code + ", name=" + this.name + ')';
    }

    public static final class $serializer implements GeneratedSerializer<LanguageNamesEntity> {
        /**
         * Built once in the static block below and shared by every decode and encode call.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        static {
            // Declares two elements, both non-optional (the false flag), so every input must
            // supply both "code" and "name"; the order here fixes indices 0 and 1, which
            // deserialize and write$Self use.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.LanguageNamesEntity", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("code", false);
            pluginGeneratedSerialDescriptor.addElement("name", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // One serializer per element in index order; both elements are plain strings.
            return new KSerializer[]{stringSerializer, stringSerializer};
        }

        @Override
        @NotNull
        public LanguageNamesEntity deserialize(@NotNull Decoder decoder) {
            int mask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
            String strDecodeStringElement = null;
            String str = null;
            // When the format promises elements in declared order, both are read directly and the
            // mask is set to 3 without checking indices.
            if (compositeDecoder.decodeSequentially()) {
                String strDecodeStringElement2 = compositeDecoder.decodeStringElement(descriptor2, 0);
                strDecodeStringElement = compositeDecoder.decodeStringElement(descriptor2, 1);
                mask = 3;
                str = strDecodeStringElement2;
            } else {
                boolean z = true;
                mask = 0;
                // Otherwise the loop asks for the next index until the decoder returns -1 (end of
                // structure), setting bit 0 for code and bit 1 for name; a repeated key overwrites
                // the earlier value and leaves its bit set.
                while (z) {
                    int iDecodeElementIndex = compositeDecoder.decodeElementIndex(descriptor2);
                    if (iDecodeElementIndex == -1) {
                        z = false;
                    } else if (iDecodeElementIndex == 0) {
                        str = compositeDecoder.decodeStringElement(descriptor2, 0);
                        mask |= 1;
                    } else {
                        if (iDecodeElementIndex != 1) {
                            // Any index other than 0 or 1 cannot match the descriptor and stops
                            // decoding.
                            throw new UnknownFieldException(iDecodeElementIndex);
                        }
                        strDecodeStringElement = compositeDecoder.decodeStringElement(descriptor2, 1);
                        mask |= 2;
                    }
                }
            }
            // The structure is closed before the object is built, so the decoder finishes reading
            // the input before the mask is checked.
            compositeDecoder.endStructure(descriptor2);
            return new LanguageNamesEntity(mask, str, strDecodeStringElement, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull LanguageNamesEntity value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
            LanguageNamesEntity.write$Self(value, compositeEncoder, descriptor2);
            compositeEncoder.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    // Deserialization constructor: bits 0 and 1 of the mask mark the required fields as present.
    public LanguageNamesEntity(int i, String str, String str2, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input with only code gives mask 1, and 1 & 3 is 1, not 3, so the missing-field
        // exception is thrown before any field is assigned.
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.code = str;
        this.name = str2;
    }

    public static final void write$Self(LanguageNamesEntity self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Writes in descriptor index order, and both values go out as plain strings.
        output.encodeStringElement(serialDesc, 0, self.code);
        output.encodeStringElement(serialDesc, 1, self.name);
    }
}
