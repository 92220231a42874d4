package app.ui.ids;

import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Holds the descriptors of four known inline types so others can be told apart from them.
 */
public abstract class InlineDescriptors {

    public static final Set<SerialDescriptor> inlineDescriptors = SetUtils.setOf(new SerialDescriptor[]{
            SerializersLookup.lookupSerializer(SerializableInlineType.INSTANCE).getDescriptor(),
            SerializersLookup.lookupNullableSerializer(NullableInlineType.INSTANCE).getDescriptor(),
            SerializersLookup.lookupPrimitiveSerializer(PrimitiveInlineType.INSTANCE).getDescriptor(),
            SerializersLookup.lookupDefaultSerializer(DefaultInlineType.INSTANCE).getDescriptor()
    });

    public static final boolean isInlineDescriptor(SerialDescriptor descriptor) {
        Checks.checkNotNullParameter(descriptor, "<this>");
        // The cheap isInline() test runs first. The set is only consulted for inline descriptors.
        return descriptor.isInline() && inlineDescriptors.contains(descriptor);
    }
}
