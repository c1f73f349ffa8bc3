package unnamed;

import java.util.Map;

/** Renamed kotlin stdlib EmptyMap holder: f is the shared empty map. */
public final class eq {
    public static final Map f = EmptyMap.INSTANCE;

    private eq() {
    }
}
