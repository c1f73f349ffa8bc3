package unnamed;

import kotlinx.serialization.json.JsonElement;

/** Renamed kotlinx.serialization.json JsonElementSerializer: its descriptor is the library's JsonElement descriptor. */
public final class JsonElementSerializer {
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    public static final DataDescriptor descriptor = new KotlinxDescriptor(JsonElement.Companion.serializer().getDescriptor());

    private JsonElementSerializer() {
    }
}
