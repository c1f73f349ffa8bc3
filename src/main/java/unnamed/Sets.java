package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Renamed kotlin Intrinsics helper: areEqual. */
public final class Sets {
    private Sets() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
