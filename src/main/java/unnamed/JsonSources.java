package unnamed;

import kotlinx.serialization.json.JsonElement;

/** Renamed kotlinx.serialization.json serializer object: INSTANCE is the library's JsonElement serializer. */
public final class JsonSources {
    public static final JsonSource INSTANCE = new JsonSource(JsonElement.Companion.serializer());

    private JsonSources() {
    }
}
