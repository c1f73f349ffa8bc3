package unnamed;

/** Renamed kotlin Intrinsics.areEqual: null-safe equals. */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
