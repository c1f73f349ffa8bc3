package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin list helpers: listOf(vararg), asList, the index overflow failure, kotlin-reflect's compact. */
public final class ListUtils {
    private ListUtils() {
    }

    /** listOf(vararg): the elements as a list. */
    public static List listOf(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    /** asList: a fixed-size list view of the array. */
    public static List asList(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    /** An index counter passed Int.MAX_VALUE: throws ArithmeticException("Index overflow has happened."). */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }

    /** compact: the empty list, a one-element list, or the list itself trimmed to its size. */
    public static List compact(ArrayList list) {
        switch (list.size()) {
            case 0:
                return CollectionsKt.emptyList();
            case 1:
                return CollectionsKt.listOf(list.get(0));
            default:
                list.trimToSize();
                return list;
        }
    }
}
