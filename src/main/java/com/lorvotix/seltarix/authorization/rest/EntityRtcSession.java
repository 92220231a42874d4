/*
 * Models one record of seven elements: an int id, two language strings, a floor flag, a nullable
 * interpreter flag, a nullable secret key and an EntityTokbox. It includes kotlinx.serialization
 * support for that record. The nested $serializer decodes either sequentially or by element index.
 * It ORs one bit per element into a mask, 0x1 for id up to 0x40 for tokbox, and passes the mask
 * and values to the checking constructor, which demands all seven bits. Encoding runs through
 * writeSelf in element order. The descriptor, writeSelf, deserialize and childSerializers must all
 * use the same pairing of index and serializer.
 */
package com.lorvotix.seltarix.authorization.rest;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class EntityRtcSession {
    @NotNull
    public static final Companion Companion = new Companion(null);

    public final int id;
    public final String language;
    public final String languageCode;
    public final boolean isFloor;
    /**
     * Boxed so the input can carry null; its element is still required by the mask check, so an
     * absent element is rejected even though a null value is accepted.
     */
    public final Boolean interpreterPrivate;
    public final String secretKey;
    public final EntityTokbox tokbox;

    /**
     * 0x7f is seven set bits, one per element. For example, a mask of 0x5f has every bit but 0x20
     * set, so throwMissingFieldException reports secretKey from the descriptor. A complete input
     * reaches the field assignments with every value decoded.
     */
    public EntityRtcSession(final int seenMask,
                            final int id,
                            final String language,
                            final String languageCode,
                            final boolean isFloor,
                            final Boolean interpreterPrivate,
                            final String secretKey,
                            final EntityTokbox entityTokbox,
                            final SerializationConstructorMarker serializationConstructorMarker) {
        super();
        // each bit of seenMask marks a field that was present in the input
        if (0x7f != (seenMask & 0x7f)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 127, $serializer.INSTANCE.getDescriptor());
        }

        this.id = id;
        this.language = language;
        this.languageCode = languageCode;
        this.isFloor = isFloor;
        this.interpreterPrivate = interpreterPrivate;
        this.secretKey = secretKey;
        this.tokbox = entityTokbox;
    }

    public final int getId() {
        return this.id;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final boolean isFloor() {
        return this.isFloor;
    }

    public final Boolean getInterpreterPrivate() {
        return this.interpreterPrivate;
    }

    public final String getSecretKey() {
        return this.secretKey;
    }

    public final EntityTokbox getTokbox() {
        return this.tokbox;
    }

    /**
     * Writes all seven elements in index order. Indices 4 and 5 use
     * encodeNullableSerializableElement so a null is written as null rather than skipped. Index 6
     * uses the non-null variant with the EntityTokbox serializer.
     */
    public static final void writeSelf(
            final EntityRtcSession self,
            final CompositeEncoder encoder,
            final SerialDescriptor descriptor) {

        encoder.encodeIntElement(descriptor, 0,
                self.id);
        encoder.encodeStringElement(descriptor, 1,
                self.language);
        encoder.encodeStringElement(descriptor, 2,
                self.languageCode);
        encoder.encodeBooleanElement(descriptor, 3,
                self.isFloor);
        encoder.encodeNullableSerializableElement(descriptor, 4,
                BooleanSerializer.INSTANCE,
                self.interpreterPrivate);
        encoder.encodeNullableSerializableElement(descriptor, 5,
                StringSerializer.INSTANCE,
                self.secretKey);
        encoder.encodeSerializableElement(descriptor, 6,
                EntityTokbox.Companion.serializer(),
                self.tokbox);
    }

    public static final class $serializer implements GeneratedSerializer<EntityRtcSession> {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();

        private static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        @NotNull
        public EntityRtcSession deserialize(@NotNull final Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            SerialDescriptor descriptor = getDescriptor();
            // Defaults for elements not yet read; they never reach the object when their bit is
            // missing, because the constructor throws first.
            int id = 0;
            int seenMask = 0;
            boolean isFloor = false;
            boolean reading = true;
            int readMask = 0;
            String language = null;
            String languageCode = null;
            Boolean interpreterPrivate = null;
            String secretKey = null;
            EntityTokbox tokbox = null;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // Sequential mode reads each index once in order, so the mask is set to 127 (all seven
            // bits) directly instead of being built bit by bit.
            if (composite.decodeSequentially()) {
                int decodedId = composite.decodeIntElement(descriptor, 0);
                String decodedLanguage = composite.decodeStringElement(descriptor, 1);
                String decodedLanguageCode = composite.decodeStringElement(descriptor, 2);
                boolean decodedIsFloor = composite.decodeBooleanElement(descriptor, 3);
                // The nullable elements are decoded with a null previous value because nothing has
                // been read for them yet.
                Boolean decodedInterpreterPrivate = composite.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, null);
                String decodedSecretKey = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, null);
                EntityTokbox decodedTokbox = composite.decodeSerializableElement(descriptor, 6, EntityTokbox.Companion.serializer(), null);
                tokbox = decodedTokbox;
                secretKey = decodedSecretKey;
                seenMask = 127;
                interpreterPrivate = decodedInterpreterPrivate;
                isFloor = decodedIsFloor;
                languageCode = decodedLanguageCode;
                language = decodedLanguage;
                id = decodedId;
            }
            else {
                // Elements may arrive in any order. Each case stores the value and sets its bit,
                // and a repeated index overwrites the earlier value while its bit stays set.
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1: {
                            reading = false;
                            continue;
                        }
                        case 0: {
                            id = composite.decodeIntElement(descriptor, 0);
                            readMask |= 1;
                            continue;
                        }
                        case 1: {
                            language = composite.decodeStringElement(descriptor, 1);
                            readMask |= 2;
                            continue;
                        }
                        case 2: {
                            languageCode = composite.decodeStringElement(descriptor, 2);
                            readMask |= 4;
                            continue;
                        }
                        case 3: {
                            isFloor = composite.decodeBooleanElement(descriptor, 3);
                            readMask |= 8;
                            continue;
                        }
                        case 4: {
                            // The current value is passed as the previous value, so a repeated
                            // element is decoded with what was read before available to the
                            // decoder.
                            interpreterPrivate = composite.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, interpreterPrivate);
                            readMask |= 0x10;
                            continue;
                        }
                        case 5: {
                            secretKey = composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, secretKey);
                            readMask |= 0x20;
                            continue;
                        }
                        case 6: {
                            // tokbox is decoded with the non-null call, matching the non-nullable
                            // encode in writeSelf.
                            tokbox = composite.decodeSerializableElement(descriptor, 6, EntityTokbox.Companion.serializer(), tokbox);
                            readMask |= 0x40;
                            continue;
                        }
                        // An index outside 0 to 6 does not fit the descriptor and aborts decoding.
                        default: {
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                // For example, an input lacking only tokbox leaves readMask at 0x3f, which the
                // constructor rejects.
                seenMask = readMask;
            }
            // Closing the structure before construction lets the decoder consume the rest of the
            // element even if the mask check then throws.
            composite.endStructure(descriptor);
            return new EntityRtcSession(seenMask, id, language, languageCode, isFloor, interpreterPrivate, secretKey, tokbox, null);
        }

        @Override
        public void serialize(@NotNull final Encoder encoder, @NotNull final EntityRtcSession value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            EntityRtcSession.writeSelf(value, composite, descriptor);
            composite.endStructure(descriptor);
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            // Index order must match the descriptor. The two nullable elements are wrapped with
            // getNullable so that anything reading these serializers sees them as nullable.
            return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BuiltinSerializersKt.getNullable(BooleanSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), EntityTokbox.Companion.serializer()};
        }

        @Override
        @NotNull
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        static {
            // Seven elements, none marked optional (false), which matches the 0x7f mask checked in
            // the constructor.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.lorvotix.seltarix.authorization.rest.EntityRtcSession", INSTANCE, 7);
            pluginDescriptor.addElement("id", false);
            pluginDescriptor.addElement("language", false);
            pluginDescriptor.addElement("languageCode", false);
            pluginDescriptor.addElement("isFloor", false);
            pluginDescriptor.addElement("interpreterPrivate", false);
            pluginDescriptor.addElement("secretKey", false);
            pluginDescriptor.addElement("tokbox", false);
            descriptor = pluginDescriptor;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(final DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final KSerializer<EntityRtcSession> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof EntityRtcSession)) {
            return false;
        }

        final EntityRtcSession that = (EntityRtcSession) object;
        // Compares field by field in declaration order and stops at the first difference.
        // Intrinsics.areEqual treats two nulls as equal, so the nullable fields compare correctly.
        if (this.id != that.id) {
            return false;
        }

        if (!Intrinsics.areEqual(this.language, that.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.languageCode, that.languageCode)) {
            return false;
        }
        if (this.isFloor != that.isFloor) {
            return false;
        }
        if (!Intrinsics.areEqual(this.interpreterPrivate, that.interpreterPrivate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secretKey, that.secretKey)) {
            return false;
        }
        return Intrinsics.areEqual(this.tokbox, that.tokbox);
    }


    /**
     * Folds the seven fields in declaration order, starting from 0 and multiplying the running
     * total by 31 before each addition. The boolean adds 1 or 0, and the two nullable fields add 0
     * when null. For example, id 2 gives 2 after the first step, and the language hash is then
     * added to 62.
     */
    @Override
    public int hashCode() {
        int result = 0;

        result = result * 31 + this.id;
        result = result * 31 + this.language.hashCode();
        result = result * 31 + this.languageCode.hashCode();
        int n;
        if ((n = (isFloor ? 1 : 0)) != 0) {
            n = 1;
        }
        result = result * 31 + n;
        result = result * 31 + ((interpreterPrivate != null) ? interpreterPrivate.hashCode() : 0);
        result = result * 31 + ((secretKey != null) ? secretKey.hashCode() : 0);
        result = result * 31 + this.tokbox.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, nullable ones printed as null when
        // absent.
        return "EntityRtcSession(id=" + id + ", language=" + language + ", languageCode=" + languageCode + ", " +
                "isFloor=" + isFloor + ", interpreterPrivate=" + interpreterPrivate + ", secretKey=" + secretKey + ", " +
                "tokbox=" + tokbox + ")";
    }
}
