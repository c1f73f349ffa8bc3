package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Renamed kotlinx.serialization KSerializer: a serializer for T that hands every call on to a real
 * kotlinx serializer (e.g. JsonElement's, or one the serialization plugin generates).
 */
public class JsonSource<T> implements KSerializer<T> {
    public final KSerializer<T> serializer;

    public JsonSource(KSerializer<T> serializer) {
        this.serializer = serializer;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return this.serializer.getDescriptor();
    }

    @Override
    public void serialize(Encoder encoder, T value) {
        this.serializer.serialize(encoder, value);
    }

    @Override
    public T deserialize(Decoder decoder) {
        return this.serializer.deserialize(decoder);
    }
}
