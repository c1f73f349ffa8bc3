package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin collection helpers: listOf(vararg) and the index-overflow failure. */
public final class ig {
    private ig() {
    }

    /** listOf(elements): a read-only list of the array's elements. */
    public static List c0(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }

    /** An index went past Int.MAX_VALUE: throws ArithmeticException. */
    public static void i0() {
        CollectionsKt.throwIndexOverflow();
    }
}
