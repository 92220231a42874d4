package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;

import kotlin.KotlinNothingValueException;

import kotlinx.serialization.encoding.Encoder;

public abstract class SerializerLookup {

    public static final <T> EncodingSerializer<T> findEncodingSerializer(SerializerRegistry<T> serializerRegistry, Encoder encoder, T value) {
        Intrinsics.checkNotNullParameter(serializerRegistry, "<this>");
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        EncodingSerializer<T> findEncodingSerializer = serializerRegistry.findEncodingSerializer(encoder, value);
        if (findEncodingSerializer != null) {
            return findEncodingSerializer;
        }
        SerializationErrors.throwMissingClass(ReflectionHelper.kotlinClassOf(value.getClass()), serializerRegistry.getBaseClass());
        throw new KotlinNothingValueException();
    }

    public static final <T> DecodingSerializer<? extends T> findDecodingSerializer(SerializerRegistry<T> serializerRegistry, DecoderInput decoderInput, String className) {
        Intrinsics.checkNotNullParameter(serializerRegistry, "<this>");
        Intrinsics.checkNotNullParameter(decoderInput, "decoder");
        DecodingSerializer<? extends T> findDecodingSerializer = serializerRegistry.findDecodingSerializer(decoderInput, className);
        if (findDecodingSerializer != null) {
            return findDecodingSerializer;
        }
        SerializationErrors.throwMissingSubclass(className, serializerRegistry.getBaseClass());
        throw new KotlinNothingValueException();
    }
}
