package app.ui.ids;

public final class ShortArraySerializer extends PrimitiveArraySerializerBase {
   public static final ShortArraySerializer INSTANCE = new ShortArraySerializer();

   public ShortArraySerializer() {
      super(SerializersLookup.serializer(InlineSerializerD.Companion));
   }

   @Override
   public int collectionSize(Object value) {
      return this.sizeOf(((UnsignedShortArray)value).unbox());
   }

   @Override
   public void readElement(ElementDecoder decoder, int index, Object builder, boolean checkIndex) {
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
   public void writeContent(ElementEncoder encoder, Object content, int size) {
      this.encodeContent(encoder, ((UnsignedShortArray)content).unbox(), size);
   }

   public int sizeOf(short[] array) {
      Checks.checkNotNullParameter(array, "$this$collectionSize");
      return UnsignedShortArray.size(array);
   }

   public short[] newArray() {
      return UnsignedShortArray.create(0);
   }

   public void decodeInto(ElementDecoder decoder, int index, UnsignedShortArrayBuilder builder, boolean checkIndex) {
      Checks.checkNotNullParameter(decoder, "decoder");
      Checks.checkNotNullParameter(builder, "builder");
      builder.append(InlineSerializerD.wrap(decoder.decodeInlineElement(this.getDescriptor(), index).decodeShort()));
   }

   public UnsignedShortArrayBuilder toBuilder(short[] array) {
      Checks.checkNotNullParameter(array, "$this$toBuilder");
      return new UnsignedShortArrayBuilder(array, null);
   }

   public void encodeContent(ElementEncoder encoder, short[] content, int size) {
      Checks.checkNotNullParameter(encoder, "encoder");
      Checks.checkNotNullParameter(content, "content");

      for(int index = 0; index < size; ++index) {
         encoder.encodeInlineElement(this.getDescriptor(), index).encodeShort(UnsignedShortArray.get(content, index));
      }

   }
}
