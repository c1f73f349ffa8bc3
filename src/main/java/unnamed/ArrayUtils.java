package unnamed;

import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.ArraysKt;

/** Renamed kotlin.collections.ArraysKt helpers: toList, toSet, last, sortedWith. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** toList. */
    public static List toList(Object[] array) {
        return ArraysKt.toList(array);
    }

    /** toSet (insertion order kept). */
    public static Set toSet(Object[] array) {
        return ArraysKt.toSet(array);
    }

    /** last: the last element; NoSuchElementException when empty. */
    public static Object last(Object[] array) {
        return ArraysKt.last(array);
    }

    /** sortedWith: the elements as a list sorted by comparator. */
    public static List sortedList(Object[] array, Comparator comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }
}
