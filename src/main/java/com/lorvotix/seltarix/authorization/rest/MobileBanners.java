/*
 * Holds the links and image data for a main banner and for a captions banner in portrait and
 * landscape form, and converts it to and from any kotlinx.serialization format. All eight fields
 * are nullable. Strings go through the string serializer and image data through BannerImageData's
 * own serializer, each wrapped to accept null. Decoding collects the eight elements into a bit
 * mask, and the marker-taking constructor throws unless every bit is set, so each key must be
 * present even when its value is null. Encoding through write$Self writes every element in
 * descriptor order, nulls included; getters exist for five fields, and the three uploaded ids are
 * read only through their public fields.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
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

public final class MobileBanners {
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Element 6 in the serialized form; in the loop branch of deserialize it is collected in
     * bannerImageData8.
     */
    @Nullable
    public final BannerImageData captionsBannerImageLandscapeData;

    @Nullable
    public final BannerImageData captionsBannerImagePortraitData;

    @Nullable
    public final String captionsBannerWebsiteLink;

    @Nullable
    public final BannerImageData mainBannerImageData;

    @Nullable
    public final String mainBannerWebsiteLink;

    @Nullable
    public final String uploadedCaptionsBannerImageLandscapeId;

    @Nullable
    public final String uploadedCaptionsBannerImagePortraitId;

    /**
     * Element 0, the first key the descriptor declares.
     */
    @Nullable
    public final String uploadedMainBannerImageId;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @NotNull
        public final KSerializer<MobileBanners> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (!(other instanceof MobileBanners)) {
                return false;
            }
            MobileBanners mobileBanners = (MobileBanners) other;
            // Compares all eight fields in descriptor order; Intrinsics.areEqual lets two nulls
            // match, and BannerImageData values are compared through their own equals.
            if (!Intrinsics.areEqual(this.uploadedMainBannerImageId, mobileBanners.uploadedMainBannerImageId) || !Intrinsics.areEqual(this.mainBannerImageData, mobileBanners.mainBannerImageData) || !Intrinsics.areEqual(this.mainBannerWebsiteLink, mobileBanners.mainBannerWebsiteLink) || !Intrinsics.areEqual(this.uploadedCaptionsBannerImagePortraitId, mobileBanners.uploadedCaptionsBannerImagePortraitId) || !Intrinsics.areEqual(this.captionsBannerImagePortraitData, mobileBanners.captionsBannerImagePortraitData) || !Intrinsics.areEqual(this.uploadedCaptionsBannerImageLandscapeId, mobileBanners.uploadedCaptionsBannerImageLandscapeId) || !Intrinsics.areEqual(this.captionsBannerImageLandscapeData, mobileBanners.captionsBannerImageLandscapeData) || !Intrinsics.areEqual(this.captionsBannerWebsiteLink, mobileBanners.captionsBannerWebsiteLink)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.uploadedMainBannerImageId;
        // Each null field adds 0 before the running total is multiplied by 31, so an instance with
        // every field null hashes to 0.
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        BannerImageData bannerImageData = this.mainBannerImageData;
        int iHashCode2 = (iHashCode + (bannerImageData == null ? 0 : bannerImageData.hashCode())) * 31;
        String str2 = this.mainBannerWebsiteLink;
        int iHashCode3 = (iHashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.uploadedCaptionsBannerImagePortraitId;
        int iHashCode4 = (iHashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        BannerImageData bannerImageData2 = this.captionsBannerImagePortraitData;
        int iHashCode5 = (iHashCode4 + (bannerImageData2 == null ? 0 : bannerImageData2.hashCode())) * 31;
        String str4 = this.uploadedCaptionsBannerImageLandscapeId;
        int iHashCode6 = (iHashCode5 + (str4 == null ? 0 : str4.hashCode())) * 31;
        BannerImageData bannerImageData3 = this.captionsBannerImageLandscapeData;
        int iHashCode7 = (iHashCode6 + (bannerImageData3 == null ? 0 : bannerImageData3.hashCode())) * 31;
        String str5 = this.captionsBannerWebsiteLink;
        return iHashCode7 + (str5 != null ? str5.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MobileBanners(uploadedMainBannerImageId=" + this.uploadedMainBannerImageId + ", mainBannerImageData=" + this.mainBannerImageData + ", mainBannerWebsiteLink=" + this.mainBannerWebsiteLink + ", uploadedCaptionsBannerImagePortraitId=" + this.uploadedCaptionsBannerImagePortraitId + ", captionsBannerImagePortraitData=" + this.captionsBannerImagePortraitData + ", uploadedCaptionsBannerImageLandscapeId=" + this.uploadedCaptionsBannerImageLandscapeId + ", captionsBannerImageLandscapeData=" + this.captionsBannerImageLandscapeData + ", captionsBannerWebsiteLink=" + this.captionsBannerWebsiteLink + ')';
    }

    public static final class $serializer implements GeneratedSerializer<MobileBanners> {
        /**
         * Built once in the static block below and shared by every decode and encode call.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private $serializer() {
        }

        static {
            // Eight elements, each marked non-optional with false; a value that may be null does
            // not make its key optional, which is why the constructor demands all eight mask bits.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.MobileBanners", INSTANCE, 8);
            pluginGeneratedSerialDescriptor.addElement("uploadedMainBannerImageId", false);
            pluginGeneratedSerialDescriptor.addElement("mainBannerImageData", false);
            pluginGeneratedSerialDescriptor.addElement("mainBannerWebsiteLink", false);
            pluginGeneratedSerialDescriptor.addElement("uploadedCaptionsBannerImagePortraitId", false);
            pluginGeneratedSerialDescriptor.addElement("captionsBannerImagePortraitData", false);
            pluginGeneratedSerialDescriptor.addElement("uploadedCaptionsBannerImageLandscapeId", false);
            pluginGeneratedSerialDescriptor.addElement("captionsBannerImageLandscapeData", false);
            pluginGeneratedSerialDescriptor.addElement("captionsBannerWebsiteLink", false);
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
            BannerImageData.$serializer $serializer = BannerImageData.$serializer.INSTANCE;
            // The order must match the descriptor: string, image data, string, string, image data,
            // string, image data, string, each wrapped to accept null.
            return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable($serializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable($serializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable($serializer), BuiltinSerializersKt.getNullable(stringSerializer)};
        }

        @Override
        @NotNull
        public MobileBanners deserialize(@NotNull Decoder decoder) {
            String str;
            BannerImageData bannerImageData;
            BannerImageData bannerImageData2;
            BannerImageData bannerImageData3;
            String str2;
            String str3;
            String str4;
            BannerImageData bannerImageData4;
            String str5;
            int i;
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
            String str6 = null;
            // Sequential mode reads all eight elements in index order, passes null as each
            // previous value, and sets the mask to 255.
            if (compositeDecoder.decodeSequentially()) {
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                String str7 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, stringSerializer, null);
                BannerImageData.$serializer $serializer = BannerImageData.$serializer.INSTANCE;
                BannerImageData bannerImageData5 = (BannerImageData) compositeDecoder.decodeNullableSerializableElement(descriptor2, 1, $serializer, null);
                String str8 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 2, stringSerializer, null);
                String str9 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 3, stringSerializer, null);
                BannerImageData bannerImageData6 = (BannerImageData) compositeDecoder.decodeNullableSerializableElement(descriptor2, 4, $serializer, null);
                String str10 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 5, stringSerializer, null);
                BannerImageData bannerImageData7 = (BannerImageData) compositeDecoder.decodeNullableSerializableElement(descriptor2, 6, $serializer, null);
                // The last element goes straight into str3, which ends up as
                // captionsBannerWebsiteLink.
                str3 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 7, stringSerializer, null);
                str6 = str7;
                // Moves the locals into the shared names used by the constructor call below, so
                // both branches feed it the same variables.
                bannerImageData3 = bannerImageData5;
                bannerImageData2 = bannerImageData6;
                bannerImageData = bannerImageData7;
                str = str9;
                str4 = str10;
                str2 = str8;
                i = 255;
            } else {
                BannerImageData bannerImageData8 = null;
                BannerImageData bannerImageData9 = null;
                str = null;
                BannerImageData bannerImageData10 = null;
                String str11 = null;
                String str12 = null;
                String str13 = null;
                boolean z = true;
                int i2 = 0;
                // Each index sets its own power of two, from 1 for element 0 up to 128 for element
                // 7; -1 ends the loop and any other index throws.
                while (z) {
                    int iDecodeElementIndex = compositeDecoder.decodeElementIndex(descriptor2);
                    switch (iDecodeElementIndex) {
                        case -1:
                            z = false;
                            break;
                        case 0:
                            // Passing the current value as the previous one lets a repeated key be
                            // decoded against the earlier result, and the later value is kept.
                            str6 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, str6);
                            i2 |= 1;
                            break;
                        case 1:
                            bannerImageData9 = (BannerImageData) compositeDecoder.decodeNullableSerializableElement(descriptor2, 1, BannerImageData.$serializer.INSTANCE, bannerImageData9);
                            i2 |= 2;
                            break;
                        case 2:
                            str11 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 2, StringSerializer.INSTANCE, str11);
                            i2 |= 4;
                            break;
                        case 3:
                            str = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 3, StringSerializer.INSTANCE, str);
                            i2 |= 8;
                            break;
                        case 4:
                            bannerImageData10 = (BannerImageData) compositeDecoder.decodeNullableSerializableElement(descriptor2, 4, BannerImageData.$serializer.INSTANCE, bannerImageData10);
                            i2 |= 16;
                            break;
                        case 5:
                            str13 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 5, StringSerializer.INSTANCE, str13);
                            i2 |= 32;
                            break;
                        case 6:
                            // bannerImageData9 and str12 are saved and put back around the decode,
                            // so only element 6's variable changes here.
                            bannerImageData4 = bannerImageData9;
                            str5 = str12;
                            bannerImageData8 = (BannerImageData) compositeDecoder.decodeNullableSerializableElement(descriptor2, 6, BannerImageData.$serializer.INSTANCE, bannerImageData8);
                            i2 |= 64;
                            bannerImageData9 = bannerImageData4;
                            str12 = str5;
                            break;
                        case 7:
                            bannerImageData4 = bannerImageData9;
                            str5 = str12;
                            str12 = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 7, StringSerializer.INSTANCE, str12);
                            i2 |= 128;
                            bannerImageData9 = bannerImageData4;
                            break;
                        default:
                            throw new UnknownFieldException(iDecodeElementIndex);
                    }
                }
                // Copies the loop results into the names the constructor call uses; note that
                // bannerImageData8 holds element 6 and bannerImageData9 holds element 1.
                bannerImageData = bannerImageData8;
                bannerImageData2 = bannerImageData10;
                str2 = str11;
                str3 = str12;
                str4 = str13;
                bannerImageData3 = bannerImageData9;
                i = i2;
            }
            compositeDecoder.endStructure(descriptor2);
            // After the mask, the arguments follow constructor order, element 0 to element 7:
            // str6, bannerImageData3, str2, str, bannerImageData2, str4, bannerImageData, str3.
            return new MobileBanners(i, str6, bannerImageData3, str2, str, bannerImageData2, str4, bannerImageData, str3, (SerializationConstructorMarker) null);
        }

        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull MobileBanners value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor2 = getDescriptor();
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
            MobileBanners.write$Self(value, compositeEncoder, descriptor2);
            compositeEncoder.endStructure(descriptor2);
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }

    // Deserialization constructor: all eight bits of the mask must be set, even for nullable fields.
    public MobileBanners(int i, String str, BannerImageData bannerImageData, String str2, String str3, BannerImageData bannerImageData2, String str4, BannerImageData bannerImageData3, String str5, SerializationConstructorMarker serializationConstructorMarker) {
        // Example: input without captionsBannerWebsiteLink gives mask 127, and 127 & 255 is 127,
        // not 255, so the missing-field exception is thrown even though that field may legally
        // hold null.
        if (255 != (i & 255)) {
            PluginExceptionsKt.throwMissingFieldException(i, 255, $serializer.INSTANCE.getDescriptor());
        }
        // Fields are assigned without null checks, matching their nullable declarations.
        this.uploadedMainBannerImageId = str;
        this.mainBannerImageData = bannerImageData;
        this.mainBannerWebsiteLink = str2;
        this.uploadedCaptionsBannerImagePortraitId = str3;
        this.captionsBannerImagePortraitData = bannerImageData2;
        this.uploadedCaptionsBannerImageLandscapeId = str4;
        this.captionsBannerImageLandscapeData = bannerImageData3;
        this.captionsBannerWebsiteLink = str5;
    }

    @Nullable
    public final BannerImageData getCaptionsBannerImageLandscapeData() {
        return this.captionsBannerImageLandscapeData;
    }

    @Nullable
    public final BannerImageData getCaptionsBannerImagePortraitData() {
        return this.captionsBannerImagePortraitData;
    }

    @Nullable
    public final String getCaptionsBannerWebsiteLink() {
        return this.captionsBannerWebsiteLink;
    }

    @Nullable
    public final BannerImageData getMainBannerImageData() {
        return this.mainBannerImageData;
    }

    @Nullable
    public final String getMainBannerWebsiteLink() {
        return this.mainBannerWebsiteLink;
    }

    public static final void write$Self(MobileBanners self, CompositeEncoder output, SerialDescriptor serialDesc) {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Null values are passed to encodeNullableSerializableElement rather than skipped, so the
        // output carries all eight elements that the decoder's mask check expects.
        output.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, self.uploadedMainBannerImageId);
        // One BannerImageData serializer instance serves elements 1, 4 and 6.
        BannerImageData.$serializer $serializer = BannerImageData.$serializer.INSTANCE;
        output.encodeNullableSerializableElement(serialDesc, 1, $serializer, self.mainBannerImageData);
        output.encodeNullableSerializableElement(serialDesc, 2, stringSerializer, self.mainBannerWebsiteLink);
        output.encodeNullableSerializableElement(serialDesc, 3, stringSerializer, self.uploadedCaptionsBannerImagePortraitId);
        output.encodeNullableSerializableElement(serialDesc, 4, $serializer, self.captionsBannerImagePortraitData);
        output.encodeNullableSerializableElement(serialDesc, 5, stringSerializer, self.uploadedCaptionsBannerImageLandscapeId);
        output.encodeNullableSerializableElement(serialDesc, 6, $serializer, self.captionsBannerImageLandscapeData);
        output.encodeNullableSerializableElement(serialDesc, 7, stringSerializer, self.captionsBannerWebsiteLink);
    }
}
