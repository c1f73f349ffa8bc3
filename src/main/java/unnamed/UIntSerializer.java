package unnamed;

public final class UIntSerializer implements ValueSerializer {
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    /**
     * The unsigned value travels as an inline int under the name "kotlin.UInt".
     */
    public static final InlineDescriptor descriptor = Defaults.inlineDescriptor(IntCodec.INSTANCE, "kotlin.UInt");

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        decoder.getClass();
        // The raw int bits are wrapped without conversion.
        return new UnsignedInt(decoder.decodeInline(descriptor).decodeInt());
    }

    @Override
    public final DataDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        // value must be an UnsignedInt, or this throws ClassCastException.
        int intValue = ((UnsignedInt) value).value;
        encoder.encodeInline(descriptor).encodeInt(intValue);
    }
}
