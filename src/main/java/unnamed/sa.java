package unnamed;

import java.util.NoSuchElementException;
import kotlin.NoWhenBranchMatchedException;

/** Renamed kotlin failure helpers: require failures, an exhausted when, an empty collection. */
public final class sa {
    private sa() {
    }

    /** A failed require: throws IllegalArgumentException. */
    public static void i(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed require: throws IllegalArgumentException. */
    public static void f(String message) {
        throw new IllegalArgumentException(message);
    }

    /** A failed require whose message is a + b + c + d. */
    public static void x(String a, Object b, String c, String d) {
        throw new IllegalArgumentException(a + b + c + d);
    }

    /** A when reached no branch. */
    public static void p() {
        throw new NoWhenBranchMatchedException();
    }

    /** An empty collection had no element to give. */
    public static void u() {
        throw new NoSuchElementException();
    }
}
