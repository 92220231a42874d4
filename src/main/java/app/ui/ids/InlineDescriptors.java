/*
 * Recognizes the serialization descriptors of Kotlin's four unsigned integer types. The set is
 * built once from the built-in serializers, and the check requires both that a descriptor reports
 * itself as inline and that it equals one of those four.
 */
package app.ui.ids;

import kotlin.UByte;
import kotlin.UInt;
import kotlin.ULong;
import kotlin.UShort;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class InlineDescriptors {

    public static final Set<SerialDescriptor> inlineDescriptors = SetsKt.setOf(new SerialDescriptor[]{
            BuiltinSerializersKt.serializer(UInt.Companion).getDescriptor(),
            BuiltinSerializersKt.serializer(ULong.Companion).getDescriptor(),
            BuiltinSerializersKt.serializer(UByte.Companion).getDescriptor(),
            BuiltinSerializersKt.serializer(UShort.Companion).getDescriptor()
    });

    public static final boolean isInlineDescriptor(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        // Any other inline class returns false because it is not in the set; a null argument fails
        // the parameter check first.
        return descriptor.isInline() && inlineDescriptors.contains(descriptor);
    }
}
