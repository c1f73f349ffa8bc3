package unnamed;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin stdlib array helpers (kotlin.collections.ArraysKt): copyInto, copyOfRange, first, indexOf, single, sortedWith, toList. */
public final class k3 {
    private k3() {
    }

    /** copyInto: copies source[startIndex, endIndex) into destination at destinationOffset. */
    public static byte[] c0(byte[] source, byte[] destination, int destinationOffset, int startIndex, int endIndex) {
        return ArraysKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /** copyOfRange: a new array of array[fromIndex, toIndex). */
    public static Object[] f0(Object[] array, int fromIndex, int toIndex) {
        return ArraysKt.copyOfRange(array, fromIndex, toIndex);
    }

    /** first: the first element; NoSuchElementException when empty. */
    public static Object h0(Object[] array) {
        return ArraysKt.first(array);
    }

    /** indexOf: the first index of element, -1 when absent. */
    public static int j0(Object element, Object[] array) {
        return ArraysKt.indexOf(array, element);
    }

    /** single: the only element; an exception for none or several. */
    public static Object p0(Object[] array) {
        return ArraysKt.single(array);
    }

    /** sortedWith: the elements as a list sorted by comparator. */
    public static List q0(Object[] array, Comparator comparator) {
        return ArraysKt.sortedWith(array, comparator);
    }

    /** toList. */
    public static List r0(Object[] array) {
        return ArraysKt.toList(array);
    }
}
