/*
 * kotlinx.serialization serializer for an unsigned short array value, built on a shared
 * array-serializer base. The base calls the Object-typed overrides, which unbox the
 * UnsignedShortArray into a raw short[] and forward to the typed helpers. Every element is written
 * and read as an inline element of this serializer's descriptor through encodeShort and
 * decodeShort. INSTANCE is a shared singleton.
 */
package app.ui.ids;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

public final class ShortArraySerializer extends PrimitiveArraySerializerBase {
   public static final ShortArraySerializer INSTANCE = new ShortArraySerializer();

   public ShortArraySerializer() {
      // The element serializer handed to the base comes from InlineSerializerD.Companion through
      // the built-in serializer lookup.
      super(BuiltinSerializersKt.serializer(InlineSerializerD.Companion));
   }

   @Override
   public int collectionSize(Object value) {
      return this.sizeOf(((UnsignedShortArray)value).unbox());
   }

   @Override
   public void readElement(CompositeDecoder decoder, int index, Object builder, boolean checkIndex) {
      this.decodeInto(decoder, index, (UnsignedShortArrayBuilder)builder, checkIndex);
   }

   @Override
   public Object builderOf(Object value) {
      return this.toBuilder(((UnsignedShortArray)value).unbox());
   }

   @Override
   public Object emptyValue() {
      return UnsignedShortArray.box(this.newArray());
   }

   @Override
   public void writeContent(CompositeEncoder encoder, Object content, int size) {
      this.encodeContent(encoder, ((UnsignedShortArray)content).unbox(), size);
   }

   public int sizeOf(short[] array) {
      Intrinsics.checkNotNullParameter(array, "$this$collectionSize");
      return UnsignedShortArray.size(array);
   }

   /**
    * Decoding starts from a zero-length array and grows it through the builder.
    */
   public short[] newArray() {
      return UnsignedShortArray.create(0);
   }

   /**
    * index only selects the descriptor element to decode; the value is appended at the builder's
    * end, so order follows the decode calls. checkIndex is not used.
    */
   public void decodeInto(CompositeDecoder decoder, int index, UnsignedShortArrayBuilder builder, boolean checkIndex) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      Intrinsics.checkNotNullParameter(builder, "builder");
      builder.append(InlineSerializerD.wrap(decoder.decodeInlineElement(this.getDescriptor(), index).decodeShort()));
   }

   public UnsignedShortArrayBuilder toBuilder(short[] array) {
      Intrinsics.checkNotNullParameter(array, "$this$toBuilder");
      return new UnsignedShortArrayBuilder(array, null);
   }

   public void encodeContent(CompositeEncoder encoder, short[] content, int size) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(content, "content");

      // Encodes only the first size elements, for example indices 0, 1 and 2 when size is 3, so
      // size must not exceed the array length.
      for(int index = 0; index < size; ++index) {
         encoder.encodeInlineElement(this.getDescriptor(), index).encodeShort(UnsignedShortArray.get(content, index));
      }

   }
}
