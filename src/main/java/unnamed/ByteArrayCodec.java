package unnamed;

public final class ByteArrayCodec extends PrimitiveArrayCodec {
   public static final ByteArrayCodec INSTANCE = new ByteArrayCodec(ByteCodec.INSTANCE);

   public ByteArrayCodec(ValueCodec elementCodec) {
      super(elementCodec);
   }

   @Override
   public final int collectionSize(Object value) {
      // The size is the array length; writeContent writes only the first size elements.
      byte[] content = (byte[])value;
      return content.length;
   }

   @Override
   public final void readElement(CompositeReader reader, int index, Object builder) {
      ByteArrayBuilder arrayBuilder = (ByteArrayBuilder)builder;
      byte value = reader.readByteElement(this.descriptor, index);
      // Elements are appended at position in arrival order; index is passed only to the reader.
      ArrayBuilder.ensureCapacity(arrayBuilder);
      byte[] buffer = arrayBuilder.buffer;
      int position = arrayBuilder.position;
      arrayBuilder.position = position + 1;
      buffer[position] = value;
   }

   @Override
   public final Object toBuilder(Object value) {
      byte[] content = (byte[])value;
      ByteArrayBuilder builder = new ByteArrayBuilder();
      // The builder starts on the given array itself, with position at its end so new elements
      // append after the existing ones.
      builder.buffer = content;
      builder.position = content.length;
      builder.ensureCapacity(10);
      return builder;
   }

   @Override
   public final Object empty() {
      return new byte[0];
   }

   @Override
   public final void writeContent(CompositeWriter writer, Object value, int size) {
      byte[] content = (byte[])value;

      for(int index = 0; index < size; ++index) {
         byte element = content[index];
         // The writer must be a JsonWriterState; any other CompositeWriter fails this cast.
         JsonWriterState state = (JsonWriterState)writer;
         ArrayDescriptor descriptor = this.descriptor;
         state.writeElement(descriptor, index);
         state.writeByte(element);
      }

   }
}
