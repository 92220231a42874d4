/*
 * Serializes kotlin.UByte values through one shared instance and descriptor. serialize and
 * deserialize work with InlineSerializerC boxes, while serializeUByte and deserializeUByte handle
 * the raw byte against DESCRIPTOR.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UByteSerializer implements KSerializer {
    public static final UByteSerializer INSTANCE = new UByteSerializer();
    public static final SerialDescriptor DESCRIPTOR = SerialDescriptors.create("kotlin.UByte", BuiltinSerializersKt.serializerOf(Holder.instance));

    @Override
    public SerialDescriptor getDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        // The byte read by deserializeUByte is boxed, so callers receive an InlineSerializerC
        // object.
        return InlineSerializerC.box(deserializeUByte(decoder));
    }

    public void serializeUByte(Encoder encoder, byte b) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        encoder.r(getDescriptor()).l(b);
    }

    @Override
    public void serialize(Encoder encoder, Object obj) {
        // obj must be an InlineSerializerC; any other type makes the cast throw ClassCastException
        // before anything is written.
        serializeUByte(encoder, ((InlineSerializerC) obj).unbox());
    }

    public byte deserializeUByte(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return InlineSerializerC.constructorImpl(decoder.s(getDescriptor()).A());
    }
}
