/*
 * Holds a banner image record made of an id, an image path and a portrait-orientation flag, and
 * converts it to and from kotlinx.serialization formats. The nested $serializer builds one
 * descriptor that lists the three elements at indices 0, 1 and 2. deserialize reads those
 * elements, records which ones arrived in a bitmask, and passes that mask to the marker
 * constructor, which enforces the required fields and fills in the default. serialize opens a
 * structure, delegates the element writes to writeSelf, then closes it. Companion.serializer hands
 * out the single shared $serializer instance.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class BannerImageData {
    @NotNull
    public static final Companion Companion = new Companion(null);
    /**
     * All three fields are nullable; equals, hashCode and toString each use all three.
     */
    public final String id;
    public final Boolean isPortraitOrientation;
    public final String imagePath;

    /**
     * The mask bits follow descriptor indices: 1 is id, 2 is imagePath and 4 is
     * isPortraitOrientation. For example, seen1 = 5 (id and orientation) gives 5 & 3 = 1, which is
     * not 3, so construction throws for the missing imagePath.
     */
    public BannerImageData(final int seen1, final String id, final String imagePath, final Boolean isPortraitOrientation, final SerializationConstructorMarker serializationConstructorMarker) {
        // Bits of seen1 mark which fields were present; id and imagePath are required
        if (3 != (seen1 & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen1, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.imagePath = imagePath;
        // For example, seen1 = 3 takes this branch, so the field becomes FALSE even though the
        // orientation argument is null.
        if ((seen1 & 4) == 0) {
            this.isPortraitOrientation = Boolean.FALSE;
        } else {
            this.isPortraitOrientation = isPortraitOrientation;
        }
    }

    /**
     * Writes elements in descriptor index order. Orientation is skipped when it equals FALSE,
     * unless the format asks for defaults. A null orientation is not FALSE, so it is written out
     * and reads back as null with bit 4 set.
     */
    public static final void writeSelf(final BannerImageData self, final CompositeEncoder output, final SerialDescriptor serialDesc) {
        final StringSerializer stringSerializer = StringSerializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, self.id);
        output.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, self.imagePath);
        if (output.shouldEncodeElementDefault(serialDesc, 2) || !Intrinsics.areEqual(self.isPortraitOrientation, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 2, BooleanSerializer.INSTANCE, self.isPortraitOrientation);
        }
    }

    /** The banner's address, as its readers name it. */
    public final String getUrl() {
        return this.imagePath;
    }

    /**
     * imageUrl and getImagePath return the same field as getUrl.
     */
    public final String imageUrl() {
        return this.imagePath;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BannerImageData)) {
            return false;
        }
        final BannerImageData bannerImageData = (BannerImageData)other;
        // areEqual compares null-safely, so two records with null in the same fields are equal.
        return Intrinsics.areEqual(this.id, bannerImageData.id) && Intrinsics.areEqual(this.imagePath, bannerImageData.imagePath) && Intrinsics.areEqual(this.isPortraitOrientation, bannerImageData.isPortraitOrientation);
    }

    @Override
    public int hashCode() {
        final String id = this.id;
        final int n = 0;
        int hashCode;
        if (id == null) {
            hashCode = 0;
        }
        else {
            hashCode = id.hashCode();
        }
        final String imagePath = this.imagePath;
        int hashCode2;
        if (imagePath == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = imagePath.hashCode();
        }
        final Boolean isPortraitOrientation = this.isPortraitOrientation;
        int hashCode3 = n;
        if (isPortraitOrientation != null) {
            hashCode3 = isPortraitOrientation.hashCode();
        }
        // Null parts hash to 0. For example, null id, null imagePath and FALSE orientation give
        // (0*31+0)*31+1237 = 1237.
        return (hashCode * 31 + hashCode2) * 31 + hashCode3;
    }

    @Override
    public String toString() {
        return "BannerImageData(id=" + this.id + ", imagePath=" + this.imagePath + ", isPortraitOrientation=" + this.isPortraitOrientation + ")";
    }

    public static final class Companion
    {
        public Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<BannerImageData> serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * A stateless singleton that the Companion returns; the descriptor is built once when the
     * class loads.
     */
    public static final class $serializer implements GeneratedSerializer<BannerImageData>
    {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // The element order added below fixes the indices used by writeSelf, deserialize and
            // childSerializers.
            final PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.BannerImageData", INSTANCE, 3);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("imagePath", false);
            // Only this element is marked optional, which matches the constructor defaulting it
            // when bit 4 is missing.
            pluginGeneratedSerialDescriptor.addElement("isPortraitOrientation", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public BannerImageData deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeDecoder input = decoder.beginStructure(descriptor);
            // In sequential mode the format supplies every element in index order, so all three
            // are read directly and mask 7 marks them all present.
            boolean sequential = input.decodeSequentially();
            String id = null;
            String imagePath = null;
            Boolean isPortraitOrientation = null;
            int n;
            if (sequential) {
                final StringSerializer stringSerializer = StringSerializer.INSTANCE;
                id = input.decodeNullableSerializableElement(descriptor, 0, stringSerializer, null);
                imagePath = input.decodeNullableSerializableElement(descriptor, 1, stringSerializer, null);
                isPortraitOrientation = input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, null);
                n = 7;
            }
            else {
                int j = 0;
                for (int i = 1; i != 0; ) {
                    // The loop reads indices until decodeElementIndex returns -1, which ends the
                    // structure; elements may arrive in any order.
                    final int index = input.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    // Any index other than 0, 1 or 2 aborts decoding.
                                    throw new UnknownFieldException(index);
                                }
                                // The value already read is passed as the previous value, so a
                                // repeated key replaces it.
                                isPortraitOrientation = input.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, isPortraitOrientation);
                                j |= 0x4;
                            }
                            else {
                                imagePath = input.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, imagePath);
                                j |= 0x2;
                            }
                        }
                        else {
                            id = input.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, id);
                            j |= 0x1;
                        }
                    }
                    else {
                        i = 0;
                    }
                }
                // Only bits for elements actually seen are set, which lets the constructor detect
                // missing required ones.
                n = j;
            }
            // The structure is closed before construction, so the missing-field check runs only
            // after the whole input is consumed.
            input.endStructure(descriptor);
            return new BannerImageData(n, id, imagePath, isPortraitOrientation, null);
        }

        @Override
        public void serialize(@NotNull final Encoder encoder, @NotNull final BannerImageData bannerImageData) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(bannerImageData, "value");
            final SerialDescriptor descriptor = this.getDescriptor();
            final CompositeEncoder output = encoder.beginStructure(descriptor);
            BannerImageData.writeSelf(bannerImageData, output, descriptor);
            output.endStructure(descriptor);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            // The class takes no type parameters, so this defers to the library default.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            final StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Each serializer is wrapped as nullable and listed in descriptor index order,
            // matching the nullable reads and writes above.
            return new KSerializer[] { BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE) };
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return $serializer.descriptor;
        }
    }
}
