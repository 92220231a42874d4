/*
 * Resolves the concrete serializer that a kotlinx.serialization polymorphic serializer needs,
 * either to write a value or to read a named subtype. Each method asks the registry first and
 * raises the library's subtype-not-registered error only when the lookup returns null.
 */
package app.ui.ids;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.internal.AbstractPolymorphicSerializer;
import kotlinx.serialization.internal.AbstractPolymorphicSerializerKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.KotlinNothingValueException;

import kotlinx.serialization.encoding.Encoder;

public abstract class SerializerLookup {

    public static final <T> SerializationStrategy<T> findEncodingSerializer(AbstractPolymorphicSerializer<T> serializerRegistry, Encoder encoder, T value) {
        Intrinsics.checkNotNullParameter(serializerRegistry, "<this>");
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        // The lookup uses the value's runtime class, so a subclass instance with no registered
        // serializer reaches the error branch, which names that class and the base class.
        SerializationStrategy<T> findEncodingSerializer = serializerRegistry.findPolymorphicSerializerOrNull(encoder, value);
        if (findEncodingSerializer != null) {
            return findEncodingSerializer;
        }
        AbstractPolymorphicSerializerKt.throwSubtypeNotRegistered(Reflection.getOrCreateKotlinClass(value.getClass()), serializerRegistry.getBaseClass());
        // throwSubtypeNotRegistered does not return normally; this throw only lets the Java
        // compiler accept a method that ends without a return.
        throw new KotlinNothingValueException();
    }

    public static final <T> DeserializationStrategy<? extends T> findDecodingSerializer(AbstractPolymorphicSerializer<T> serializerRegistry, CompositeDecoder decoderInput, String className) {
        Intrinsics.checkNotNullParameter(serializerRegistry, "<this>");
        Intrinsics.checkNotNullParameter(decoderInput, "decoder");
        // className is not null-checked, so a null name goes straight to the lookup and, on
        // failure, to throwSubtypeNotRegistered.
        DeserializationStrategy<? extends T> findDecodingSerializer = serializerRegistry.findPolymorphicSerializerOrNull(decoderInput, className);
        if (findDecodingSerializer != null) {
            return findDecodingSerializer;
        }
        AbstractPolymorphicSerializerKt.throwSubtypeNotRegistered(className, serializerRegistry.getBaseClass());
        throw new KotlinNothingValueException();
    }
}
