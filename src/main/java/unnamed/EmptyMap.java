package unnamed;

import java.util.Map;

/** Renamed kotlin stdlib EmptyMap: the shared empty read-only map. */
public final class EmptyMap {
    public static final Map INSTANCE = kotlin.collections.MapsKt.emptyMap();

    private EmptyMap() {
    }
}
