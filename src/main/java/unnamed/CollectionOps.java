package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin.collections.CollectionsKt helpers: sortedWith, toList, first, maxOrNull, plus, take. */
public final class CollectionOps {
    private CollectionOps() {
    }

    /** sortedWith(comparator): a new list in the comparator's order (stable). */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** toList: a read-only copy. */
    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** first: the first element; NoSuchElementException when empty. */
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    /** maxOrNull of Doubles: the largest value, or null when empty. */
    public static Double maxOrNull(Iterable<Double> values) {
        return CollectionsKt.maxOrNull(values);
    }

    /** plus: a new list of the collection followed by the elements of the other. */
    public static ArrayList plus(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    /** take(n): the first n elements. */
    public static List take(int n, Iterable iterable) {
        return CollectionsKt.take(iterable, n);
    }
}
