package unnamed;

import kotlin.collections.MapsKt;

/** Renamed kotlin mapCapacity: a HashMap capacity that holds expectedSize entries without rehashing. */
public final class mi0 {
    private mi0() {
    }

    public static int R(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
