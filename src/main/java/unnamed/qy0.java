package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Renamed kotlin.collections Set.plus. */
public final class qy0 {
    private qy0() {
    }

    /** A new set with set's elements and element (set itself is not changed). */
    public static Set Q(Set set, Object element) {
        return SetsKt.plus(set, element);
    }
}
