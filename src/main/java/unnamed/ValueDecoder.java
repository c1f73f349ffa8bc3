package unnamed;

/** Renamed kotlinx.serialization Decoder, with the members the serializers here use. */
public interface ValueDecoder {
    /** The decoder for the inline (value-class) content described by descriptor. */
    ValueDecoder decodeInline(DataDescriptor descriptor);

    int decodeInt();
}
