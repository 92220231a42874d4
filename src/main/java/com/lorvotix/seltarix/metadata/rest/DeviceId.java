/*
 * Wraps a device id string in the compiled form of a Kotlin value class: static *_impl methods
 * operate on the raw string, and box and unbox_impl move between the wrapper and that string.
 * Equality holds only against another DeviceId with an equal string; hashCode is the string's hash
 * and toString shows the id inside DeviceId(...). Its serializer treats the class as inline, so
 * the id appears in encoded data as a bare string rather than as an object holding a deviceId
 * field.
 */
package com.lorvotix.seltarix.metadata.rest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptor;

import org.jetbrains.annotations.NotNull;

@kotlinx.serialization.Serializable
public final class DeviceId {
    public final String deviceId;
    @NotNull
    public static final DeviceId.Companion Companion = new DeviceId.Companion((DefaultConstructorMarker)null);

    /**
     * Takes the string unchecked; null checking happens in constructor_impl, which the deserialize
     * path runs before box.
     */
    public DeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static final DeviceId box(String deviceId) {
        return new DeviceId(deviceId);
    }

    /**
     * Rejects null and hands back the same string without creating a wrapper.
     */
    public static String constructor_impl(@NotNull String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        return deviceId;
    }

    /**
     * Equality on two unboxed strings, with no wrapper involved.
     */
    public static final boolean equals_impl0(String p1, String p2) {
        return Intrinsics.areEqual(p1, p2);
    }

    public static boolean equals_impl(String value, Object other) {
        if (!(other instanceof DeviceId)) {
            return false;
        } else {
            // other must be a DeviceId, so a bare String with matching text still compares
            // unequal.
            if (!Intrinsics.areEqual(value, ((DeviceId)other).unbox_impl())) {
                return false;
            } else {
                return true;
            }
        }
    }

    public static int hashCode_impl(String value) {
        return value.hashCode();
    }

    public static String toString_impl(String value) {
        return "DeviceId(deviceId=" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equals_impl(this.deviceId, other);
    }

    public final String unbox_impl() {
        return this.deviceId;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.deviceId);
    }

    @Override
    @NotNull
    public String toString() {
        return toString_impl(this.deviceId);
    }

    public static final class $serializer implements GeneratedSerializer {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final InlineClassDescriptor descriptor;

        static {
            InlineClassDescriptor inlineDescriptor = new InlineClassDescriptor("com.lorvotix.seltarix.metadata.rest.DeviceId",
                    INSTANCE);
            inlineDescriptor.addElement("deviceId", false);
            descriptor = inlineDescriptor;
        }

        private $serializer() {
        }

        @Override
        @NotNull
        public KSerializer<?>[] childSerializers() {
            return (KSerializer[])(new KSerializer[]{StringSerializer.INSTANCE});
        }

        @Override
        @NotNull
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(Encoder encoder, Object value) {
            // The cast to DeviceId throws ClassCastException for any other value before unboxing.
            this.serialize_Z4ZTqjo(encoder, ((DeviceId)value).unbox_impl());
        }

        public void serialize_Z4ZTqjo(@NotNull Encoder encoder, @NotNull String value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // Nothing is written if encodeInline returns null.
            Encoder inlineEncoder = encoder.encodeInline(this.getDescriptor());
            if (inlineEncoder != null) {
                inlineEncoder.encodeString(value);
            }

        }

        @Override
        public Object deserialize(Decoder decoder) {
            // Reads and null-checks the raw string, then boxes it into a new DeviceId.
            return DeviceId.box(this.deserialize_G3qm1zE(decoder));
        }

        @NotNull
        public String deserialize_G3qm1zE(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // The inline decoder covers just the underlying value, so the input is read as a
            // single string.
            return DeviceId.constructor_impl(decoder.decodeInline(this.getDescriptor()).decodeString());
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
        public final KSerializer<DeviceId> serializer() {
            return DeviceId.$serializer.INSTANCE;
        }
    }
}
