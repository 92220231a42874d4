/*
 * Models a logo as two optional strings, imagePath and thumbnailPath, each null when absent. The
 * nested $serializer marks both descriptor elements optional, so deserialize may see neither, one
 * or both, and records what it saw in a two-bit mask. The mask-taking constructor turns each unset
 * bit into null. writeSelf skips a null property unless the format asks for defaults, so a logo
 * with both values null can round-trip as an empty structure.
 */
package com.lorvotix.seltarix.authorization.rest;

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

public final class EntityLogoData {
    @NotNull
    public static final Companion Companion = new Companion(null);
    @Nullable
    public final String imagePath;
    @Nullable
    public final String thumbnailPath;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityLogoData> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Called by deserialize. Mask bit 1 is imagePath and bit 2 is thumbnailPath, and since both
     * elements are optional, each unset bit simply yields null.
     */
    public EntityLogoData(int mask, String imagePath, String thumbnailPath, SerializationConstructorMarker marker) {
        if ((mask & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(mask, 0, $serializer.INSTANCE.getDescriptor());
        }
        // With mask 2 only thumbnailPath was read, so imagePath becomes null here and
        // thumbnailPath takes the argument.
        if ((mask & 1) == 0) {
            this.imagePath = null;
        } else {
            this.imagePath = imagePath;
        }
        if ((mask & 2) == 0) {
            this.thumbnailPath = null;
        } else {
            this.thumbnailPath = thumbnailPath;
        }
    }

    public static final void writeSelf(EntityLogoData entityLogoData, CompositeEncoder output, SerialDescriptor serialDescriptor) {
        // A null value is written only when shouldEncodeElementDefault asks for defaults; a
        // non-null one is always written.
        if (output.shouldEncodeElementDefault(serialDescriptor, 0) || entityLogoData.imagePath != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, entityLogoData.imagePath);
        }
        // The same rule applies to index 1, checked independently, so one path can be written
        // while the other is left out.
        if (output.shouldEncodeElementDefault(serialDescriptor, 1) || entityLogoData.thumbnailPath != null) {
            output.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, entityLogoData.thumbnailPath);
        }
    }

    @Nullable
    public final String getImagePath() {
        return this.imagePath;
    }

    @Nullable
    public final String getThumbnailPath() {
        return this.thumbnailPath;
    }

    /**
     * Uses Intrinsics.areEqual, so two null paths count as equal.
     */
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EntityLogoData)) {
            return false;
        }
        EntityLogoData entityLogoData = (EntityLogoData) obj;
        if (!Intrinsics.areEqual(this.imagePath, entityLogoData.imagePath)) {
            return false;
        }
        return Intrinsics.areEqual(this.thumbnailPath, entityLogoData.thumbnailPath);
    }

    public int hashCode() {
        String imagePath = this.imagePath;
        // Null counts as 0, so a logo with both paths null hashes to 0 * 31 + 0 = 0.
        int hashCode = (imagePath == null ? 0 : imagePath.hashCode()) * 31;
        String thumbnailPath = this.thumbnailPath;
        return hashCode + (thumbnailPath != null ? thumbnailPath.hashCode() : 0);
    }

    @NotNull
    public String toString() {
        String imagePath = this.imagePath;
        String thumbnailPath = this.thumbnailPath;
        // Null paths print as the text null.
        return "EntityLogoData(imagePath=" + imagePath + ", thumbnailPath=" + thumbnailPath + ")";
    }

    public static final class $serializer implements GeneratedSerializer<EntityLogoData> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        private $serializer() {
        }

        static {
            // Two elements, both added with the optional flag true, which lets decoding accept
            // input that lacks either key.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntityLogoData", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("imagePath", true);
            pluginGeneratedSerialDescriptor.addElement("thumbnailPath", true);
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
            // Both elements use the nullable string serializer, in descriptor order.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        @NotNull
        public EntityLogoData deserialize(@NotNull Decoder decoder) {
            String thumbnailPath;
            String imagePath;
            int mask;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder composite = decoder.beginStructure(descriptor2);
            // Sequential mode reads both elements in order and marks them present with mask 3,
            // even when their values are null.
            if (composite.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                imagePath = (String) composite.decodeNullableSerializableElement(descriptor2, 0, stringSerializer, null);
                thumbnailPath = (String) composite.decodeNullableSerializableElement(descriptor2, 1, stringSerializer, null);
                mask = 3;
            } else {
                boolean reading = true;
                String readThumbnailPath = null;
                String readImagePath = null;
                int readMask = 0;
                // Reads keys in any order until -1. For input with only imagePath, the mask ends
                // at 1 and thumbnailPath stays null.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor2);
                    if (index != -1) {
                        if (index == 0) {
                            // The previously read value is passed in as the old value, which
                            // matters only if the key repeats.
                            readImagePath = (String) composite.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, readImagePath);
                            readMask |= 1;
                        } else if (index == 1) {
                            readThumbnailPath = (String) composite.decodeNullableSerializableElement(descriptor2, 1, StringSerializer.INSTANCE, readThumbnailPath);
                            readMask |= 2;
                        } else {
                            // Indices other than 0 and 1 are rejected.
                            throw new UnknownFieldException(index);
                        }
                    } else {
                        reading = false;
                    }
                }
                thumbnailPath = readThumbnailPath;
                imagePath = readImagePath;
                mask = readMask;
            }
            composite.endStructure(descriptor2);
            // The constructor maps unset bits to null, so decoding an empty structure yields both
            // paths null.
            return new EntityLogoData(mask, imagePath, thumbnailPath, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityLogoData entityLogoData) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(entityLogoData, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder output = encoder.beginStructure(descriptor2);
            EntityLogoData.writeSelf(entityLogoData, output, descriptor2);
            output.endStructure(descriptor2);
        }
    }
}
