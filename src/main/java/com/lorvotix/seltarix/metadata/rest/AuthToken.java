/*
 * Wraps an auth token string in the compiled form of a Kotlin value class: static *_impl methods
 * work on the bare string, while box and unbox_impl convert between the wrapper object and the
 * string. equals matches only other AuthToken objects holding an equal string, hashCode uses the
 * string's hash, and toString prints the token inside AuthToken(...). The serializer uses an
 * inline descriptor, so the token is written and read as a bare string rather than as an object
 * with an authToken field.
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
public final class AuthToken {
    public final String authToken;
    @NotNull
    public static final AuthToken.Companion Companion = new AuthToken.Companion((DefaultConstructorMarker)null);

    /**
     * Stores the string without a null check; the check lives in constructor_impl, which
     * deserialization runs before boxing.
     */
    public AuthToken(String authToken) {
        this.authToken = authToken;
    }

    public static final AuthToken box(String authToken) {
        return new AuthToken(authToken);
    }

    /**
     * Checks for null and returns the same string; no wrapper object is created.
     */
    public static String constructor_impl(@NotNull String authToken) {
        Intrinsics.checkNotNullParameter(authToken, "authToken");
        return authToken;
    }

    /**
     * Compares two unboxed values directly, without wrapping either one.
     */
    public static final boolean equals_impl0(String p1, String p2) {
        return Intrinsics.areEqual(p1, p2);
    }

    public static boolean equals_impl(String value, Object other) {
        if (!(other instanceof AuthToken)) {
            return false;
        } else {
            // A plain String with the same text is not equal, because other must be an AuthToken.
            if (!Intrinsics.areEqual(value, ((AuthToken)other).unbox_impl())) {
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
        return "AuthToken(authToken=" + value + ")";
    }

    @Override
    public boolean equals(Object other) {
        return equals_impl(this.authToken, other);
    }

    public final String unbox_impl() {
        return this.authToken;
    }

    @Override
    public int hashCode() {
        return hashCode_impl(this.authToken);
    }

    @Override
    @NotNull
    public String toString() {
        return toString_impl(this.authToken);
    }

    public static final class $serializer implements GeneratedSerializer {
        @NotNull
        public static final $serializer INSTANCE = new $serializer();
        private static final InlineClassDescriptor descriptor;

        static {
            InlineClassDescriptor inlineDescriptor = new InlineClassDescriptor("com.lorvotix.seltarix.metadata.rest.AuthToken",
                    INSTANCE);
            inlineDescriptor.addElement("authToken", false);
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
            // Unboxes first, so a value that is not an AuthToken fails with a ClassCastException.
            this.serialize_Xlhlfpk(encoder, ((AuthToken)value).unbox_impl());
        }

        public void serialize_Xlhlfpk(@NotNull Encoder encoder, @NotNull String value) {
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(value, "value");
            // When encodeInline returns null, nothing is written for the token.
            Encoder inlineEncoder = encoder.encodeInline(this.getDescriptor());
            if (inlineEncoder != null) {
                inlineEncoder.encodeString(value);
            }

        }

        @Override
        public Object deserialize(Decoder decoder) {
            // Decodes and checks the bare string, then wraps it in a new object.
            return AuthToken.box(this.deserialize_iJaHw_g(decoder));
        }

        @NotNull
        public String deserialize_iJaHw_g(@NotNull Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            // decodeInline gives a decoder for the single underlying value, so the input is read
            // as one plain string.
            return AuthToken.constructor_impl(decoder.decodeInline(this.getDescriptor()).decodeString());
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
        public final KSerializer<AuthToken> serializer() {
            return AuthToken.$serializer.INSTANCE;
        }
    }
}
