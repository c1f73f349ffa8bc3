package unnamed;

/** Renamed kotlinx.serialization Encoder, with the members the serializers here use. */
public interface ValueEncoder {
    /** The encoder for the inline (value-class) content described by descriptor. */
    ValueEncoder encodeInline(DataDescriptor descriptor);

    void encodeInt(int value);
}
