package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Holds the descriptors of four known inline types so others can be told apart from them.
 */
public abstract class InlineDescriptors {

    public static final Set<SerialDescriptor> inlineDescriptors = SetUtils.setOf(new SerialDescriptor[]{
            BuiltinSerializersKt.lookupSerializer(SerializableInlineType.INSTANCE).getDescriptor(),
            BuiltinSerializersKt.lookupNullableSerializer(NullableInlineType.INSTANCE).getDescriptor(),
            BuiltinSerializersKt.lookupPrimitiveSerializer(PrimitiveInlineType.INSTANCE).getDescriptor(),
            BuiltinSerializersKt.lookupDefaultSerializer(DefaultInlineType.INSTANCE).getDescriptor()
    });

    public static final boolean isInlineDescriptor(SerialDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "<this>");
        // The cheap isInline() test runs first. The set is only consulted for inline descriptors.
        return descriptor.isInline() && inlineDescriptors.contains(descriptor);
    }
}
