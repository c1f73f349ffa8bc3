package unnamed;

import kotlin.collections.ArraysKt;

/** Renamed kotlin array helpers. */
public final class ArrayAccess {
    private ArrayAccess() {
    }

    /** The first element; NoSuchElementException when empty. */
    public static Object first(Object[] array) {
        return ArraysKt.first(array);
    }

    /** The last element; NoSuchElementException when empty. */
    public static Object last(Object[] array) {
        return ArraysKt.last(array);
    }
}
