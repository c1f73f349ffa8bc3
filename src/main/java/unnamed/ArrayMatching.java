package unnamed;

import java.util.Comparator;

/** okhttp's array intersection test for ConnectionSpec matching. */
public final class ArrayMatching {
    private ArrayMatching() {
    }

    /** True when some element of first equals (by comparator) some element of second; false if either is empty. */
    public static boolean hasIntersection(String[] first, String[] second, Comparator<? super String> comparator) {
        return okhttp3.internal.Util.hasIntersection(first, second, comparator);
    }
}
