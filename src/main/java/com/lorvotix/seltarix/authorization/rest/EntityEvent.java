/*
 * Holds one event's settings record and converts it to and from kotlinx.serialization formats,
 * with its serial keys, their order and their defaults kept in one table. Encoding goes serialize
 * → write$Self, which writes id, opentokProjectApiKey and webInterfaceOption unconditionally and
 * skips any other field whose value equals its default unless the encoder asks for defaults.
 * Decoding goes deserialize → the mask-taking constructor. deserialize records each key it reads
 * as bit 1<<index in an int. The constructor throws if the bits for the three required keys are
 * clear, then fills every unset field with the same default that write$Self compares against. The
 * element index of a key must agree across the descriptor, childSerializers, write$Self,
 * deserialize and the constructor's masks, or values land in the wrong fields.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntityEvent {
    /**
     * Element 21, serial key "captionsSettings"; a freshly built CaptionsSettingsEntity when the
     * key is absent.
     */
    public final CaptionsSettingsEntity captionsSettings;
    /**
     * Element 18; FALSE when its key is absent, like the other chat flags at elements 16 to 20.
     */
    public final Boolean disableSpeakerTypeEventChat;
    public final Boolean disableSpeakerUsePrivateChat;
    public final Boolean disableStoreEventChat;
    /**
     * Element 0, serial key "id"; required and written on every encode.
     */
    public final String eventId;
    /**
     * Element 1, serial key "opentokProjectApiKey"; required and written on every encode.
     */
    public final String opentokApiKey;
    /**
     * Element 2, serial key "name"; null when the key is absent.
     */
    public final String internalName;
    /**
     * Element 3, serial key "displayName"; null when the key is absent.
     */
    public final String publicName;
    public final EntityLogoData logoData;
    /**
     * Elements 5 to 10 (this field and the five below) become TRUE when their key is absent, but
     * keep an explicit null that was read.
     */
    public final Boolean allowSourceAudio;
    public final Boolean allowSourceVideo;
    public final Boolean allowAudienceVideo;
    public final Boolean audienceAccessToFloor;
    /**
     * Element 9, read from and written to the serial key "audienceAccessToAutoVolumeMobile".
     */
    public final Boolean audienceAccessToAutoVolume;
    public final Boolean floorToLanguageOnInterpreterSilence;
    /**
     * Element 11, serial key "webInterfaceOption"; the key is required but its value may be null,
     * and no default is ever substituted.
     */
    public final String interfaceType;
    /**
     * Elements 12 and 13 become FALSE when their key is absent.
     */
    public final Boolean enablePolling;
    public final Boolean displayVolumeBars;
    /**
     * Element 14; a new Toggles instance per object when the key is absent.
     */
    public final Toggles toggles;
    /**
     * Element 15; a new EventSurveyInfo instance per object when the key is absent.
     */
    public final EventSurveyInfo postEventSurveyInfo;
    public final Boolean audienceAccessToChat;
    public final Boolean interpreterBlockToTypeInChat;
    /**
     * Element 22; null when the key is absent.
     */
    public final MobileBanners mobileBanners;

    /**
     * Static entry point whose serializer() hands out the shared $serializer.INSTANCE.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Returns true for the same reference, false for a null or any other type, and otherwise
     * compares all 23 fields. Intrinsics.areEqual treats two nulls as equal and otherwise defers
     * to the field's own equals, so nested records compare however their classes define it.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EntityEvent)) return false;
        EntityEvent that = (EntityEvent) other;
        // Returns at the first differing field; the order changes only how soon a mismatch is
        // found, not the result.
        if (!Intrinsics.areEqual(eventId, that.eventId)) return false;
        if (!Intrinsics.areEqual(opentokApiKey, that.opentokApiKey)) return false;
        if (!Intrinsics.areEqual(internalName, that.internalName)) return false;
        if (!Intrinsics.areEqual(publicName, that.publicName)) return false;
        if (!Intrinsics.areEqual(logoData, that.logoData)) return false;
        if (!Intrinsics.areEqual(allowSourceAudio, that.allowSourceAudio)) return false;
        if (!Intrinsics.areEqual(allowSourceVideo, that.allowSourceVideo)) return false;
        if (!Intrinsics.areEqual(allowAudienceVideo, that.allowAudienceVideo)) return false;
        if (!Intrinsics.areEqual(audienceAccessToFloor, that.audienceAccessToFloor)) return false;
        if (!Intrinsics.areEqual(audienceAccessToAutoVolume, that.audienceAccessToAutoVolume)) return false;
        if (!Intrinsics.areEqual(floorToLanguageOnInterpreterSilence, that.floorToLanguageOnInterpreterSilence)) return false;
        if (!Intrinsics.areEqual(interfaceType, that.interfaceType)) return false;
        if (!Intrinsics.areEqual(enablePolling, that.enablePolling)) return false;
        if (!Intrinsics.areEqual(displayVolumeBars, that.displayVolumeBars)) return false;
        if (!Intrinsics.areEqual(toggles, that.toggles)) return false;
        if (!Intrinsics.areEqual(postEventSurveyInfo, that.postEventSurveyInfo)) return false;
        if (!Intrinsics.areEqual(audienceAccessToChat, that.audienceAccessToChat)) return false;
        if (!Intrinsics.areEqual(interpreterBlockToTypeInChat, that.interpreterBlockToTypeInChat)) return false;
        if (!Intrinsics.areEqual(disableSpeakerTypeEventChat, that.disableSpeakerTypeEventChat)) return false;
        if (!Intrinsics.areEqual(disableSpeakerUsePrivateChat, that.disableSpeakerUsePrivateChat)) return false;
        if (!Intrinsics.areEqual(disableStoreEventChat, that.disableStoreEventChat)) return false;
        if (!Intrinsics.areEqual(captionsSettings, that.captionsSettings)) return false;
        return Intrinsics.areEqual(mobileBanners, that.mobileBanners);
    }

    public final CaptionsSettingsEntity getCaptionsSettings() {
        return this.captionsSettings;
    }

    public final Boolean getDisableSpeakerTypeEventChat() {
        return this.disableSpeakerTypeEventChat;
    }

    public final Boolean getDisableSpeakerUsePrivateChat() {
        return this.disableSpeakerUsePrivateChat;
    }

    public final Boolean getDisableStoreEventChat() {
        return this.disableStoreEventChat;
    }

    public final String getEventId() {
        return this.eventId;
    }

    public final Boolean getEnablePolling() {
        return this.enablePolling;
    }

    public final Boolean getDisplayVolumeBars() {
        return this.displayVolumeBars;
    }

    public final Boolean getAudienceAccessToAutoVolume() {
        return this.audienceAccessToAutoVolume;
    }

    public final Boolean getAudienceAccessToFloor() {
        return this.audienceAccessToFloor;
    }

    public final Boolean getFloorToLanguageOnInterpreterSilence() {
        return this.floorToLanguageOnInterpreterSilence;
    }

    public final String getInterfaceType() {
        return this.interfaceType;
    }

    public final String getInternalName() {
        return this.internalName;
    }

    public final Boolean getInterpreterBlockToTypeInChat() {
        return this.interpreterBlockToTypeInChat;
    }

    public final EntityLogoData getLogoData() {
        return this.logoData;
    }

    public final MobileBanners getMobileBanners() {
        return this.mobileBanners;
    }

    public final String getOpentokApiKey() {
        return this.opentokApiKey;
    }

    public final EventSurveyInfo getPostEventSurveyInfo() {
        return this.postEventSurveyInfo;
    }

    public final String getPublicName() {
        return this.publicName;
    }

    public final Boolean getAllowAudienceVideo() {
        return this.allowAudienceVideo;
    }

    public final Boolean getAllowSourceAudio() {
        return this.allowSourceAudio;
    }

    public final Boolean getAllowSourceVideo() {
        return this.allowSourceVideo;
    }

    public final Toggles getToggles() {
        return this.toggles;
    }

    /**
     * Folds the fields as hash = 31 * hash + fieldHash in the same order as equals, with a null
     * field contributing 0, so objects that equals reports as equal hash alike. The int arithmetic
     * wraps on overflow, which is expected.
     */
    @Override
    public int hashCode() {
        // eventId and opentokApiKey are hashed with no null guard, so both must be non-null;
        // decoded instances get them from decodeStringElement after the required-key check passes.
        int hash = eventId.hashCode();
        hash = (31 * hash) + opentokApiKey.hashCode();
        hash = (31 * hash) + (internalName == null ? 0 : internalName.hashCode());
        hash = (31 * hash) + (publicName == null ? 0 : publicName.hashCode());
        hash = (31 * hash) + (logoData == null ? 0 : logoData.hashCode());
        hash = (31 * hash) + (allowSourceAudio == null ? 0 : allowSourceAudio.hashCode());
        hash = (31 * hash) + (allowSourceVideo == null ? 0 : allowSourceVideo.hashCode());
        hash = (31 * hash) + (allowAudienceVideo == null ? 0 : allowAudienceVideo.hashCode());
        hash = (31 * hash) + (audienceAccessToFloor == null ? 0 : audienceAccessToFloor.hashCode());
        hash = (31 * hash) + (audienceAccessToAutoVolume == null ? 0 : audienceAccessToAutoVolume.hashCode());
        hash = (31 * hash) + (floorToLanguageOnInterpreterSilence == null ? 0 : floorToLanguageOnInterpreterSilence.hashCode());
        hash = (31 * hash) + (interfaceType == null ? 0 : interfaceType.hashCode());
        hash = (31 * hash) + (enablePolling == null ? 0 : enablePolling.hashCode());
        hash = (31 * hash) + (displayVolumeBars == null ? 0 : displayVolumeBars.hashCode());
        hash = (31 * hash) + (toggles == null ? 0 : toggles.hashCode());
        hash = (31 * hash) + (postEventSurveyInfo == null ? 0 : postEventSurveyInfo.hashCode());
        hash = (31 * hash) + (audienceAccessToChat == null ? 0 : audienceAccessToChat.hashCode());
        hash = (31 * hash) + (interpreterBlockToTypeInChat == null ? 0 : interpreterBlockToTypeInChat.hashCode());
        hash = (31 * hash) + (disableSpeakerTypeEventChat == null ? 0 : disableSpeakerTypeEventChat.hashCode());
        hash = (31 * hash) + (disableSpeakerUsePrivateChat == null ? 0 : disableSpeakerUsePrivateChat.hashCode());
        hash = (31 * hash) + (disableStoreEventChat == null ? 0 : disableStoreEventChat.hashCode());
        hash = (31 * hash) + (captionsSettings == null ? 0 : captionsSettings.hashCode());
        hash = (31 * hash) + (mobileBanners == null ? 0 : mobileBanners.hashCode());
        return hash;
    }

    @Override
    public String toString() {
        // Labels the first two values with their serial keys, id and opentokProjectApiKey, and
        // every later value with its field name, so labels such as internalName differ from the
        // serial key "name".
        return "EntityEvent(id=" + eventId + ", opentokProjectApiKey=" + opentokApiKey + ", internalName=" + internalName +
                ", publicName=" + publicName + ", logoData=" + logoData + ", allowSourceAudio=" + allowSourceAudio +
                ", allowSourceVideo=" + allowSourceVideo + ", allowAudienceVideo=" + allowAudienceVideo +
                ", audienceAccessToFloor=" + audienceAccessToFloor + ", audienceAccessToAutoVolume=" + audienceAccessToAutoVolume +
                ", floorToLanguageOnInterpreterSilence=" + floorToLanguageOnInterpreterSilence +
                ", interfaceType=" + interfaceType + ", enablePolling=" + enablePolling +
                ", displayVolumeBars=" + displayVolumeBars + ", toggles=" + toggles +
                ", postEventSurveyInfo=" + postEventSurveyInfo + ", audienceAccessToChat=" + audienceAccessToChat +
                ", interpreterBlockToTypeInChat=" + interpreterBlockToTypeInChat +
                ", disableSpeakerTypeEventChat=" + disableSpeakerTypeEventChat +
                ", disableSpeakerUsePrivateChat=" + disableSpeakerUsePrivateChat +
                ", disableStoreEventChat=" + disableStoreEventChat + ", captionsSettings=" + captionsSettings +
                ", mobileBanners=" + mobileBanners + ")";
    }

    /**
     * Writes self's fields into a structure that is already open; the caller must call
     * beginStructure before it and endStructure after it, as serialize does. Each element is
     * written with the index and serializer that deserialize uses to read it back.
     */
    public static final void write$Self(EntityEvent self, CompositeEncoder output, SerialDescriptor serialDesc) {
        // Elements 0 and 1 are written as plain strings with no default test, because the
        // descriptor marks them required.
        output.encodeStringElement(serialDesc, 0, self.eventId);
        output.encodeStringElement(serialDesc, 1, self.opentokApiKey);
        // Fields whose default is null are written only when set, or when the encoder's
        // shouldEncodeElementDefault asks for defaults at that index.
        if (output.shouldEncodeElementDefault(serialDesc, 2) || self.internalName != null) {
            output.encodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, self.internalName);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 3) || self.publicName != null) {
            output.encodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, self.publicName);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 4) || self.logoData != null) {
            output.encodeNullableSerializableElement(serialDesc, 4, EntityLogoData.$serializer.INSTANCE, self.logoData);
        }
        // Skipped only when the value is TRUE, the default the constructor restores. Example: TRUE
        // is omitted and decodes back to TRUE. FALSE is written. A null is also written, as an
        // explicit null, so decoding sets bit 0x20 and keeps null instead of turning it into TRUE.
        if (output.shouldEncodeElementDefault(serialDesc, 5) || !Intrinsics.areEqual(self.allowSourceAudio, Boolean.TRUE)) {
            output.encodeNullableSerializableElement(serialDesc, 5, BooleanSerializer.INSTANCE, self.allowSourceAudio);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 6) || !Intrinsics.areEqual(self.allowSourceVideo, Boolean.TRUE)) {
            output.encodeNullableSerializableElement(serialDesc, 6, BooleanSerializer.INSTANCE, self.allowSourceVideo);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 7) || !Intrinsics.areEqual(self.allowAudienceVideo, Boolean.TRUE)) {
            output.encodeNullableSerializableElement(serialDesc, 7, BooleanSerializer.INSTANCE, self.allowAudienceVideo);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 8) || !Intrinsics.areEqual(self.audienceAccessToFloor, Boolean.TRUE)) {
            output.encodeNullableSerializableElement(serialDesc, 8, BooleanSerializer.INSTANCE, self.audienceAccessToFloor);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 9) || !Intrinsics.areEqual(self.audienceAccessToAutoVolume, Boolean.TRUE)) {
            output.encodeNullableSerializableElement(serialDesc, 9, BooleanSerializer.INSTANCE, self.audienceAccessToAutoVolume);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 10) || !Intrinsics.areEqual(self.floorToLanguageOnInterpreterSilence, Boolean.TRUE)) {
            output.encodeNullableSerializableElement(serialDesc, 10, BooleanSerializer.INSTANCE, self.floorToLanguageOnInterpreterSilence);
        }
        // Always written, even when null, since "webInterfaceOption" is required and decoding
        // fails without bit 11.
        output.encodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, self.interfaceType);
        // Elements 12 and 13 are skipped only when the value is FALSE, matching the constructor's
        // default for an absent key.
        if (output.shouldEncodeElementDefault(serialDesc, 12) || !Intrinsics.areEqual(self.enablePolling, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 12, BooleanSerializer.INSTANCE, self.enablePolling);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 13) || !Intrinsics.areEqual(self.displayVolumeBars, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 13, BooleanSerializer.INSTANCE, self.displayVolumeBars);
        }
        // Compared with a newly built Toggles through Intrinsics.areEqual, so the element is
        // omitted only when Toggles' own equals reports a match; decoding then builds a new
        // Toggles() to replace it.
        boolean encodeToggles = output.shouldEncodeElementDefault(serialDesc, 14) || !Intrinsics.areEqual(self.toggles, new Toggles());
        if (encodeToggles) {
            output.encodeNullableSerializableElement(serialDesc, 14, Toggles.Companion.serializer(), self.toggles);
        }
        // Same rule as toggles, against a newly built EventSurveyInfo.
        if (output.shouldEncodeElementDefault(serialDesc, 15) || !Intrinsics.areEqual(self.postEventSurveyInfo, new EventSurveyInfo())) {
            output.encodeNullableSerializableElement(serialDesc, 15, EventSurveyInfo.Companion.serializer(), self.postEventSurveyInfo);
        }
        // Elements 16 to 20 are skipped only when FALSE, the constructor's default for these chat
        // flags.
        if (output.shouldEncodeElementDefault(serialDesc, 16) || !Intrinsics.areEqual(self.audienceAccessToChat, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 16, BooleanSerializer.INSTANCE, self.audienceAccessToChat);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 17) || !Intrinsics.areEqual(self.interpreterBlockToTypeInChat, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 17, BooleanSerializer.INSTANCE, self.interpreterBlockToTypeInChat);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 18) || !Intrinsics.areEqual(self.disableSpeakerTypeEventChat, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 18, BooleanSerializer.INSTANCE, self.disableSpeakerTypeEventChat);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 19) || !Intrinsics.areEqual(self.disableSpeakerUsePrivateChat, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 19, BooleanSerializer.INSTANCE, self.disableSpeakerUsePrivateChat);
        }
        if (output.shouldEncodeElementDefault(serialDesc, 20) || !Intrinsics.areEqual(self.disableStoreEventChat, Boolean.FALSE)) {
            output.encodeNullableSerializableElement(serialDesc, 20, BooleanSerializer.INSTANCE, self.disableStoreEventChat);
        }
        // Omitted only when CaptionsSettingsEntity's equals matches a default-built instance,
        // which the constructor recreates on decode.
        if (output.shouldEncodeElementDefault(serialDesc, 21) || !Intrinsics.areEqual(self.captionsSettings, new CaptionsSettingsEntity())) {
            output.encodeNullableSerializableElement(serialDesc, 21, CaptionsSettingsEntity.Companion.serializer(), self.captionsSettings);
        }
        // Skipped only when null, which is also what an absent key decodes to.
        if (output.shouldEncodeElementDefault(serialDesc, 22) || self.mobileBanners != null) {
            output.encodeNullableSerializableElement(serialDesc, 22, MobileBanners.$serializer.INSTANCE, self.mobileBanners);
        }
    }

    /**
     * The single KSerializer for EntityEvent. It owns the descriptor that fixes each key's name,
     * index and optionality, and it routes decoding through the mask-taking constructor.
     */
    public static final class $serializer implements GeneratedSerializer<EntityEvent> {
        @NotNull
        public static final $serializer INSTANCE;
        /**
         * Built once in the static block and shared by every encode and decode.
         */
        private static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // INSTANCE is assigned before the descriptor is built because the descriptor's
            // constructor receives the serializer; 23 is the element count and must equal the
            // number of addElement calls.
            $serializer serializer$this = new $serializer();
            INSTANCE = serializer$this;
            PluginGeneratedSerialDescriptor $serialDesc$this = new PluginGeneratedSerialDescriptor(EntityEvent.class.getName(), serializer$this, 23);
            // The order of addElement calls assigns indices 0 to 22. The boolean marks a key
            // optional; only id, opentokProjectApiKey and webInterfaceOption pass false.
            $serialDesc$this.addElement("id", false);
            $serialDesc$this.addElement("opentokProjectApiKey", false);
            // Serial keys that differ from field names: name is internalName and displayName is
            // publicName; audienceAccessToAutoVolumeMobile and webInterfaceOption below map to
            // audienceAccessToAutoVolume and interfaceType.
            $serialDesc$this.addElement("name", true);
            $serialDesc$this.addElement("displayName", true);
            $serialDesc$this.addElement("logoData", true);
            $serialDesc$this.addElement("allowSourceAudio", true);
            $serialDesc$this.addElement("allowSourceVideo", true);
            $serialDesc$this.addElement("allowAudienceVideo", true);
            $serialDesc$this.addElement("audienceAccessToFloor", true);
            $serialDesc$this.addElement("audienceAccessToAutoVolumeMobile", true);
            $serialDesc$this.addElement("floorToLanguageOnInterpreterSilence", true);
            // Non-optional, so its bit 2048 is part of the required mask 0x803 checked in the
            // constructor, even though its value may be null.
            $serialDesc$this.addElement("webInterfaceOption", false);
            $serialDesc$this.addElement("enablePolling", true);
            $serialDesc$this.addElement("displayVolumeBars", true);
            $serialDesc$this.addElement("toggles", true);
            $serialDesc$this.addElement("postEventSurveyInfo", true);
            $serialDesc$this.addElement("audienceAccessToChat", true);
            $serialDesc$this.addElement("interpreterBlockToTypeInChat", true);
            $serialDesc$this.addElement("disableSpeakerTypeEventChat", true);
            $serialDesc$this.addElement("disableSpeakerUsePrivateChat", true);
            $serialDesc$this.addElement("disableStoreEventChat", true);
            $serialDesc$this.addElement("captionsSettings", true);
            $serialDesc$this.addElement("mobileBanners", true);
            descriptor = $serialDesc$this;
        }

        /**
         * Uses the interface's default behaviour, as EntityEvent takes no type parameters.
         */
        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        /**
         * Returns one serializer per element in index order. Only indices 0 and 1 are non-nullable
         * strings; every other entry, including the required index 11, accepts null.
         */
        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // A single StringSerializer reference is reused for each string element.
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            return new KSerializer[]{
                    stringSerializer,
                    stringSerializer,
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(EntityLogoData.$serializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(stringSerializer),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(Toggles.Companion.serializer()),
                    BuiltinSerializersKt.getNullable(EventSurveyInfo.Companion.serializer()),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE),
                    BuiltinSerializersKt.getNullable(CaptionsSettingsEntity.Companion.serializer()),
                    BuiltinSerializersKt.getNullable(MobileBanners.$serializer.INSTANCE)
            };
        }

        /**
         * Reads one EntityEvent in one of two ways. The sequential path reads the elements in
         * index order; the keyed path loops over indices supplied by the format. Both end by
         * handing the values and a presence mask to the constructor, which applies defaults and
         * the required-key check.
         */
        @Override
        @NotNull
        public EntityEvent deserialize(@NotNull Decoder decoder) {
            EventSurveyInfo postEventSurveyInfo;
            MobileBanners mobileBanners;
            CaptionsSettingsEntity captionsSettings;
            Boolean disableStoreEventChat;
            Boolean disableSpeakerUsePrivateChat;
            Boolean disableSpeakerTypeEventChat;
            Boolean interpreterBlockToTypeInChat;
            Boolean audienceAccessToChat;
            Toggles toggles;
            Boolean displayVolumeBars;
            Boolean enablePolling;
            int bitMask0;
            String interfaceType;
            Boolean floorToLanguageOnInterpreterSilence;
            Boolean audienceAccessToAutoVolume;
            Boolean audienceAccessToFloor;
            Boolean allowAudienceVideo;
            Boolean allowSourceVideo;
            Boolean allowSourceAudio;
            String publicName;
            EntityLogoData logoData;
            String internalName;
            String opentokApiKey;
            String eventId;
            // Throws before any reading if decoder is null.
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor serialDesc = getDescriptor();
            // Opens the structure; every path that returns a value closes it again at endStructure
            // below.
            CompositeDecoder dec = decoder.beginStructure(serialDesc);
            // Taken when the format promises all elements in index order. Each value is read with
            // null as the previous value.
            if (dec.decodeSequentially()) {
                eventId = dec.decodeStringElement(serialDesc, 0);
                opentokApiKey = dec.decodeStringElement(serialDesc, 1);
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                internalName = dec.decodeNullableSerializableElement(serialDesc, 2, stringSerializer, null);
                publicName = dec.decodeNullableSerializableElement(serialDesc, 3, stringSerializer, null);
                logoData = dec.decodeNullableSerializableElement(serialDesc, 4, EntityLogoData.$serializer.INSTANCE, null);
                allowSourceAudio = dec.decodeNullableSerializableElement(serialDesc, 5, BooleanSerializer.INSTANCE, null);
                allowSourceVideo = dec.decodeNullableSerializableElement(serialDesc, 6, BooleanSerializer.INSTANCE, null);
                allowAudienceVideo = dec.decodeNullableSerializableElement(serialDesc, 7, BooleanSerializer.INSTANCE, null);
                audienceAccessToFloor = dec.decodeNullableSerializableElement(serialDesc, 8, BooleanSerializer.INSTANCE, null);
                audienceAccessToAutoVolume = dec.decodeNullableSerializableElement(serialDesc, 9, BooleanSerializer.INSTANCE, null);
                floorToLanguageOnInterpreterSilence = dec.decodeNullableSerializableElement(serialDesc, 10, BooleanSerializer.INSTANCE, null);
                interfaceType = dec.decodeNullableSerializableElement(serialDesc, 11, stringSerializer, null);
                enablePolling = dec.decodeNullableSerializableElement(serialDesc, 12, BooleanSerializer.INSTANCE, null);
                displayVolumeBars = dec.decodeNullableSerializableElement(serialDesc, 13, BooleanSerializer.INSTANCE, null);
                toggles = dec.decodeNullableSerializableElement(serialDesc, 14, Toggles.Companion.serializer(), null);
                postEventSurveyInfo = dec.decodeNullableSerializableElement(serialDesc, 15, EventSurveyInfo.Companion.serializer(), null);
                audienceAccessToChat = dec.decodeNullableSerializableElement(serialDesc, 16, BooleanSerializer.INSTANCE, null);
                interpreterBlockToTypeInChat = dec.decodeNullableSerializableElement(serialDesc, 17, BooleanSerializer.INSTANCE, null);
                disableSpeakerTypeEventChat = dec.decodeNullableSerializableElement(serialDesc, 18, BooleanSerializer.INSTANCE, null);
                disableSpeakerUsePrivateChat = dec.decodeNullableSerializableElement(serialDesc, 19, BooleanSerializer.INSTANCE, null);
                disableStoreEventChat = dec.decodeNullableSerializableElement(serialDesc, 20, BooleanSerializer.INSTANCE, null);
                captionsSettings = dec.decodeNullableSerializableElement(serialDesc, 21, CaptionsSettingsEntity.Companion.serializer(), null);
                mobileBanners = dec.decodeNullableSerializableElement(serialDesc, 22, MobileBanners.$serializer.INSTANCE, null);
                // 8388607 is 2^23 − 1, every bit for the 23 elements, so the constructor treats
                // all keys as present and substitutes no defaults, even for a null read.
                bitMask0 = 8388607;
            } else {
                // Holders for the keyed path start as null and the mask starts at 0, so a key
                // never read leaves its bit clear.
                MobileBanners mobileBanners2 = null;
                CaptionsSettingsEntity captionsSettings2 = null;
                Boolean disableStoreEventChat2 = null;
                Boolean disableSpeakerUsePrivateChat2 = null;
                Boolean disableSpeakerTypeEventChat2 = null;
                Boolean interpreterBlockToTypeInChat2 = null;
                EventSurveyInfo postEventSurveyInfo2 = null;
                Boolean audienceAccessToChat2 = null;
                Toggles toggles2 = null;
                Boolean displayVolumeBars2 = null;
                Boolean enablePolling2 = null;
                String interfaceType2 = null;
                Boolean floorToLanguageOnInterpreterSilence2 = null;
                Boolean audienceAccessToAutoVolume2 = null;
                Boolean audienceAccessToFloor2 = null;
                Boolean allowAudienceVideo2 = null;
                Boolean allowSourceVideo2 = null;
                Boolean allowSourceAudio2 = null;
                EntityLogoData logoData2 = null;
                String publicName2 = null;
                String internalName2 = null;
                String opentokApiKey2 = null;
                String eventId2 = null;
                int bitMask02 = 0;
                boolean done = false;
                while (!done) {
                    // Keys may arrive in any order. A repeated key receives the value already held
                    // as its previous value and ORs the same bit again, so the mask stays the
                    // same.
                    int i = dec.decodeElementIndex(serialDesc);
                    switch (i) {
                        // −1 is the decoder's end-of-structure signal and stops the loop.
                        case -1:
                            done = true;
                            break;
                        case 0:
                            // Each case ORs in 1 << index; for example, index 11 sets 2048 and
                            // index 22 sets 4194304.
                            eventId2 = dec.decodeStringElement(serialDesc, 0);
                            bitMask02 |= 1;
                            break;
                        case 1:
                            opentokApiKey2 = dec.decodeStringElement(serialDesc, 1);
                            bitMask02 |= 2;
                            break;
                        case 2:
                            internalName2 = dec.decodeNullableSerializableElement(serialDesc, 2, StringSerializer.INSTANCE, internalName2);
                            bitMask02 |= 4;
                            break;
                        case 3:
                            publicName2 = dec.decodeNullableSerializableElement(serialDesc, 3, StringSerializer.INSTANCE, publicName2);
                            bitMask02 |= 8;
                            break;
                        case 4:
                            logoData2 = dec.decodeNullableSerializableElement(serialDesc, 4, EntityLogoData.$serializer.INSTANCE, logoData2);
                            bitMask02 |= 16;
                            break;
                        case 5:
                            allowSourceAudio2 = dec.decodeNullableSerializableElement(serialDesc, 5, BooleanSerializer.INSTANCE, allowSourceAudio2);
                            bitMask02 |= 32;
                            break;
                        case 6:
                            allowSourceVideo2 = dec.decodeNullableSerializableElement(serialDesc, 6, BooleanSerializer.INSTANCE, allowSourceVideo2);
                            bitMask02 |= 64;
                            break;
                        case 7:
                            allowAudienceVideo2 = dec.decodeNullableSerializableElement(serialDesc, 7, BooleanSerializer.INSTANCE, allowAudienceVideo2);
                            bitMask02 |= 128;
                            break;
                        case 8:
                            audienceAccessToFloor2 = dec.decodeNullableSerializableElement(serialDesc, 8, BooleanSerializer.INSTANCE, audienceAccessToFloor2);
                            bitMask02 |= 256;
                            break;
                        case 9:
                            audienceAccessToAutoVolume2 = dec.decodeNullableSerializableElement(serialDesc, 9, BooleanSerializer.INSTANCE, audienceAccessToAutoVolume2);
                            bitMask02 |= 512;
                            break;
                        case 10:
                            floorToLanguageOnInterpreterSilence2 = dec.decodeNullableSerializableElement(serialDesc, 10, BooleanSerializer.INSTANCE, floorToLanguageOnInterpreterSilence2);
                            bitMask02 |= 1024;
                            break;
                        case 11:
                            interfaceType2 = dec.decodeNullableSerializableElement(serialDesc, 11, StringSerializer.INSTANCE, interfaceType2);
                            bitMask02 |= 2048;
                            break;
                        case 12:
                            enablePolling2 = dec.decodeNullableSerializableElement(serialDesc, 12, BooleanSerializer.INSTANCE, enablePolling2);
                            bitMask02 |= 4096;
                            break;
                        case 13:
                            displayVolumeBars2 = dec.decodeNullableSerializableElement(serialDesc, 13, BooleanSerializer.INSTANCE, displayVolumeBars2);
                            bitMask02 |= 8192;
                            break;
                        case 14:
                            toggles2 = dec.decodeNullableSerializableElement(serialDesc, 14, Toggles.Companion.serializer(), toggles2);
                            bitMask02 |= 16384;
                            break;
                        case 15:
                            postEventSurveyInfo2 = dec.decodeNullableSerializableElement(serialDesc, 15, EventSurveyInfo.Companion.serializer(), postEventSurveyInfo2);
                            bitMask02 |= 32768;
                            break;
                        case 16:
                            audienceAccessToChat2 = dec.decodeNullableSerializableElement(serialDesc, 16, BooleanSerializer.INSTANCE, audienceAccessToChat2);
                            bitMask02 |= 65536;
                            break;
                        case 17:
                            interpreterBlockToTypeInChat2 = dec.decodeNullableSerializableElement(serialDesc, 17, BooleanSerializer.INSTANCE, interpreterBlockToTypeInChat2);
                            bitMask02 |= 131072;
                            break;
                        case 18:
                            disableSpeakerTypeEventChat2 = dec.decodeNullableSerializableElement(serialDesc, 18, BooleanSerializer.INSTANCE, disableSpeakerTypeEventChat2);
                            bitMask02 |= 262144;
                            break;
                        case 19:
                            disableSpeakerUsePrivateChat2 = dec.decodeNullableSerializableElement(serialDesc, 19, BooleanSerializer.INSTANCE, disableSpeakerUsePrivateChat2);
                            bitMask02 |= 524288;
                            break;
                        case 20:
                            disableStoreEventChat2 = dec.decodeNullableSerializableElement(serialDesc, 20, BooleanSerializer.INSTANCE, disableStoreEventChat2);
                            bitMask02 |= 1048576;
                            break;
                        case 21:
                            captionsSettings2 = dec.decodeNullableSerializableElement(serialDesc, 21, CaptionsSettingsEntity.Companion.serializer(), captionsSettings2);
                            bitMask02 |= 2097152;
                            break;
                        case 22:
                            mobileBanners2 = dec.decodeNullableSerializableElement(serialDesc, 22, MobileBanners.$serializer.INSTANCE, mobileBanners2);
                            bitMask02 |= 4194304;
                            break;
                        default:
                            // Any index outside 0 to 22 aborts decoding before endStructure runs.
                            throw new UnknownFieldException(i);
                    }
                }
                postEventSurveyInfo = postEventSurveyInfo2;
                mobileBanners = mobileBanners2;
                captionsSettings = captionsSettings2;
                disableStoreEventChat = disableStoreEventChat2;
                disableSpeakerUsePrivateChat = disableSpeakerUsePrivateChat2;
                disableSpeakerTypeEventChat = disableSpeakerTypeEventChat2;
                interpreterBlockToTypeInChat = interpreterBlockToTypeInChat2;
                audienceAccessToChat = audienceAccessToChat2;
                toggles = toggles2;
                displayVolumeBars = displayVolumeBars2;
                enablePolling = enablePolling2;
                bitMask0 = bitMask02;
                interfaceType = interfaceType2;
                floorToLanguageOnInterpreterSilence = floorToLanguageOnInterpreterSilence2;
                audienceAccessToAutoVolume = audienceAccessToAutoVolume2;
                audienceAccessToFloor = audienceAccessToFloor2;
                allowAudienceVideo = allowAudienceVideo2;
                allowSourceVideo = allowSourceVideo2;
                allowSourceAudio = allowSourceAudio2;
                logoData = logoData2;
                publicName = publicName2;
                internalName = internalName2;
                opentokApiKey = opentokApiKey2;
                eventId = eventId2;
            }
            // Closes the structure opened at beginStructure before the object is built.
            dec.endStructure(serialDesc);
            // The trailing null fills the marker parameter; the constructor throws if a required
            // bit is missing from the mask.
            return new EntityEvent(bitMask0, eventId, opentokApiKey, internalName, publicName, logoData, allowSourceAudio, allowSourceVideo, allowAudienceVideo, audienceAccessToFloor, audienceAccessToAutoVolume, floorToLanguageOnInterpreterSilence, interfaceType, enablePolling, displayVolumeBars, toggles, postEventSurveyInfo, audienceAccessToChat, interpreterBlockToTypeInChat, disableSpeakerTypeEventChat, disableSpeakerUsePrivateChat, disableStoreEventChat, captionsSettings, mobileBanners, null);
        }

        /**
         * Opens a structure, lets write$Self emit the elements, and closes it; write$Self does not
         * open or close the structure itself.
         */
        @Override
        public void serialize(@NotNull Encoder encoder, @NotNull EntityEvent value) {
            // Both arguments are checked for null before encoding starts.
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor serialDesc = getDescriptor();
            CompositeEncoder encoder2 = encoder.beginStructure(serialDesc);
            EntityEvent.write$Self(value, encoder2, serialDesc);
            encoder2.endStructure(serialDesc);
        }

        /**
         * Returns the shared descriptor built in the static block.
         */
        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Private so that the static block's instance stays the only one.
         */
        private $serializer() {
        }
    }

    /**
     * Builds an instance from decoded values. seen is the presence mask, where bit n means element
     * n was read. Where bit n is clear, the passed value is ignored and the field's default is
     * used. Where bit n is set, the passed value is kept as is, null included.
     */
    public EntityEvent(
            int seen,
            String eventId,
            String opentokApiKey,
            String internalName,
            String publicName,
            EntityLogoData logoData,
            Boolean allowSourceAudio,
            Boolean allowSourceVideo,
            Boolean allowAudienceVideo,
            Boolean audienceAccessToFloor,
            Boolean audienceAccessToAutoVolume,
            Boolean floorToLanguageOnInterpreterSilence,
            String interfaceType,
            Boolean enablePolling,
            Boolean displayVolumeBars,
            Toggles toggles,
            EventSurveyInfo postEventSurveyInfo,
            Boolean audienceAccessToChat,
            Boolean interpreterBlockToTypeInChat,
            Boolean disableSpeakerTypeEventChat,
            Boolean disableSpeakerUsePrivateChat,
            Boolean disableStoreEventChat,
            CaptionsSettingsEntity captionsSettings,
            MobileBanners mobileBanners,
            SerializationConstructorMarker serializationConstructorMarker
    ) {
        // "id", "opentokProjectApiKey" and "webInterfaceOption" are required
        if (2051 != (seen & 0x803)) {
            // Example: with only id and opentokProjectApiKey read, seen is 3, and 3 & 0x803 = 3 ≠
            // 2051, so this throws and no object is built. The actual mask, the required mask and
            // the descriptor are passed along.
            PluginExceptionsKt.throwMissingFieldException(seen, 2051, $serializer.INSTANCE.getDescriptor());
        }
        // The three required fields are stored without a bit test, because the check above has
        // already confirmed bits 1, 2 and 2048.
        this.eventId = eventId;
        this.opentokApiKey = opentokApiKey;
        // An absent key and an explicit null both end as null here, so the two cases cannot be
        // told apart afterwards.
        this.internalName = (seen & 4) == 0 ? null : internalName;
        this.publicName = (seen & 8) == 0 ? null : publicName;
        this.logoData = (seen & 0x10) == 0 ? null : logoData;
        // Absent gives TRUE, while a present null stays null. Example: seen lacking 0x20 gives
        // TRUE, and seen with 0x20 and a null value gives null.
        this.allowSourceAudio = (seen & 0x20) == 0 ? Boolean.TRUE : allowSourceAudio;
        this.allowSourceVideo = (seen & 0x40) == 0 ? Boolean.TRUE : allowSourceVideo;
        this.allowAudienceVideo = (seen & 0x80) == 0 ? Boolean.TRUE : allowAudienceVideo;
        this.audienceAccessToFloor = (seen & 0x100) == 0 ? Boolean.TRUE : audienceAccessToFloor;
        this.audienceAccessToAutoVolume = (seen & 0x200) == 0 ? Boolean.TRUE : audienceAccessToAutoVolume;
        this.floorToLanguageOnInterpreterSilence = (seen & 0x400) == 0 ? Boolean.TRUE : floorToLanguageOnInterpreterSilence;
        // Never defaulted, so a null read for "webInterfaceOption" stays null.
        this.interfaceType = interfaceType;
        // Absent gives FALSE for elements 12 and 13, and likewise for elements 16 to 20 below.
        this.enablePolling = (seen & 0x1000) == 0 ? Boolean.FALSE : enablePolling;
        this.displayVolumeBars = (seen & 0x2000) == 0 ? Boolean.FALSE : displayVolumeBars;
        // An absent key gets a new Toggles each time, so instances never share one default object.
        this.toggles = (seen & 0x4000) == 0 ? new Toggles() : toggles;
        // An absent key gets a new EventSurveyInfo.
        this.postEventSurveyInfo = (seen & 0x8000) == 0 ? new EventSurveyInfo() : postEventSurveyInfo;
        this.audienceAccessToChat = (seen & 0x10000) == 0 ? Boolean.FALSE : audienceAccessToChat;
        this.interpreterBlockToTypeInChat = (seen & 0x20000) == 0 ? Boolean.FALSE : interpreterBlockToTypeInChat;
        this.disableSpeakerTypeEventChat = (seen & 0x40000) == 0 ? Boolean.FALSE : disableSpeakerTypeEventChat;
        this.disableSpeakerUsePrivateChat = (seen & 0x80000) == 0 ? Boolean.FALSE : disableSpeakerUsePrivateChat;
        this.disableStoreEventChat = (seen & 0x100000) == 0 ? Boolean.FALSE : disableStoreEventChat;
        // An absent key gets a new CaptionsSettingsEntity.
        this.captionsSettings = (seen & 0x200000) == 0
                ? new CaptionsSettingsEntity()
                : captionsSettings;
        // An absent key gives null, the same default write$Self uses when it skips this element.
        this.mobileBanners = (seen & 0x400000) == 0 ? null : mobileBanners;
    }

    /**
     * Holds the serializer() lookup that callers use to get the shared serializer.
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the same $serializer.INSTANCE on every call.
         */
        @NotNull
        public final KSerializer<EntityEvent> serializer() {
            return $serializer.INSTANCE;
        }
    }
}
