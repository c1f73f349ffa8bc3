package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.JsonElementSerializer;

public final class SerializerProvider {
    /**
     * Always returns the same shared JsonElementSerializer.INSTANCE; nothing is created per call.
     */
    public final KSerializer serializer() {
        return JsonElementSerializer.INSTANCE;
    }
}
