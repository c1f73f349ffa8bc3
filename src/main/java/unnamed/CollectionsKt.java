package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin.collections.CollectionsKt helpers (sortedWith, sorted, take, plus, toSet, toCollection). */
public final class CollectionsKt {
    private CollectionsKt() {
    }

    /** sortedWith(comparator). */
    public static List sortedWith(Iterable iterable, Comparator comparator) {
        return kotlin.collections.CollectionsKt.sortedWith(iterable, comparator);
    }

    /** sorted in natural order. */
    public static List sorted(Iterable iterable) {
        return kotlin.collections.CollectionsKt.sorted(iterable);
    }

    /** take(n): the first n elements. */
    public static List take(int n, Iterable iterable) {
        return kotlin.collections.CollectionsKt.take(iterable, n);
    }

    /** plus: a new ArrayList of the collection followed by the elements of the other. */
    public static ArrayList plus(Collection collection, Iterable elements) {
        return (ArrayList) kotlin.collections.CollectionsKt.plus(collection, elements);
    }

    /** toSet. */
    public static Set toSet(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toSet(iterable);
    }

    /** toCollection: adds every element of source to destination and returns destination. */
    public static Collection addAll(Iterable source, Collection destination) {
        return kotlin.collections.CollectionsKt.toCollection(source, destination);
    }
}
