package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin stdlib collection helpers (kotlin.collections.CollectionsKt): take, drop, plus, sortedWith... */
public final class hg {
    private hg() {
    }

    /** take(n): the first n elements. */
    public static List S0(int n, Iterable iterable) {
        return CollectionsKt.take(iterable, n);
    }

    /** takeLast(n): the last n elements. */
    public static List T0(int n, List list) {
        return CollectionsKt.takeLast(list, n);
    }

    /** drop(n): all but the first n elements. */
    public static List s0(Iterable iterable, int n) {
        return CollectionsKt.drop(iterable, n);
    }

    /** sortedWith(comparator). */
    public static List Q0(Iterable iterable, Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** plus: a new ArrayList of the collection followed by the elements of the other. */
    public static ArrayList J0(Collection collection, Iterable elements) {
        return (ArrayList) CollectionsKt.plus(collection, elements);
    }

    /** plus: a new ArrayList of the collection followed by one element. */
    public static ArrayList K0(Collection collection, Object element) {
        return (ArrayList) CollectionsKt.plus(collection, element);
    }

    /** toList. */
    public static List W0(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** toSet. */
    public static Set a1(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    /** zip: pairs of elements at the same index, as long as the shorter one. */
    public static List c1(Iterable first, Iterable second) {
        return CollectionsKt.zip(first, second);
    }

    /** firstOrNull. */
    public static Object x0(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }

    /** lastOrNull. */
    public static Object F0(Iterable iterable) {
        return CollectionsKt.lastOrNull(iterable);
    }
}
