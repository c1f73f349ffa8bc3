package unnamed;

import java.util.LinkedHashMap;

/** Renamed kotlinx.serialization.json object content: keys in insertion order, each mapped to a JSON element. */
public final class LinkedElementMap extends LinkedHashMap<String, Object> {
}
