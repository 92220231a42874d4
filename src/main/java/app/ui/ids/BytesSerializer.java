/*
 * Serializes UnsignedByteArray values with kotlinx.serialization through ShortArraySerializerBase,
 * using the UnsignedByte serializer for each element. Values arrive as Object and are cast to
 * UnsignedByteArray, so any other type fails with ClassCastException. Decoding appends one
 * inline-decoded byte per element to an UnsignedByteArrayBuilder, and encoding writes each stored
 * byte as an inline element.
 */
package app.ui.ids;

import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;

public final class BytesSerializer extends ShortArraySerializerBase {

    /**
     * One shared instance, since the serializer keeps no per-use state of its own.
     */
    public static final BytesSerializer INSTANCE = new BytesSerializer();

    public BytesSerializer() {
        super(BuiltinSerializers.serializerFor(UnsignedByte.Companion));
    }

    @Override
    public int getSerializedSize(Object obj) {
        return sizeOf(((UnsignedByteArray) obj).getStorage());
    }

    @Override
    public void readElement(CompositeDecoder decoder, int index, Object builder, boolean checkIndex) {
        readIntoBuilder(decoder, index, (UnsignedByteArrayBuilder) builder, checkIndex);
    }

    @Override
    public Object toBuilder(Object obj) {
        return newBuilder(((UnsignedByteArray) obj).getStorage());
    }

    @Override
    public Object getDefaultValue() {
        // The default value is a boxed array of size 0.
        return UnsignedByteArray.box(getDefaultBytes());
    }

    @Override
    public void writeTo(CompositeEncoder encoder, Object obj, int size) {
        writeContents(encoder, ((UnsignedByteArray) obj).getStorage(), size);
    }

    public int sizeOf(byte[] bytes) {
        return UnsignedByteArray.getSize(bytes);
    }

    public byte[] getDefaultBytes() {
        return UnsignedByteArray.create(0);
    }

    /**
     * Appends rather than storing at index, so elements land in the order they are decoded.
     */
    public void readIntoBuilder(CompositeDecoder decoder, int index, UnsignedByteArrayBuilder builder, boolean checkIndex) {
        builder.append(UnsignedByte.of(decoder.decodeInlineElement(getDescriptor(), index).decodeByte()));
    }

    public UnsignedByteArrayBuilder newBuilder(byte[] bytes) {
        // Starts the builder from the existing storage so decoding can add to it.
        return new UnsignedByteArrayBuilder(bytes, null);
    }

    /**
     * Only the first size bytes are written, each at its own element index.
     */
    public void writeContents(CompositeEncoder encoder, byte[] content, int size) {
        for (int i = 0; i < size; i++) {
            encoder.encodeInlineElement(getDescriptor(), i).encodeByte(UnsignedByteArray.get(content, i));
        }
    }
}
