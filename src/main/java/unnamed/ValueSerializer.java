package unnamed;

/**
 * Renamed kotlinx.serialization KSerializer as the library copies declare it: writes a value
 * through an encoder and reads it back through a decoder, both described by getDescriptor().
 */
public interface ValueSerializer {
    DataDescriptor getDescriptor();

    void serialize(ValueEncoder encoder, Object value);

    Object deserialize(ValueDecoder decoder);
}
