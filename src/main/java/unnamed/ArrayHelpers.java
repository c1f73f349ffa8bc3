package unnamed;

import java.util.List;
import kotlin.collections.ArraysKt;

/** Renamed kotlin.collections.ArraysKt helpers: asList. */
public final class ArrayHelpers {
    private ArrayHelpers() {
    }

    /** asList: a fixed-size list view of the array. */
    public static List asList(Object[] array) {
        return ArraysKt.asList(array);
    }
}
