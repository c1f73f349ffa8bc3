package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Renamed kotlin.jvm.internal.Intrinsics.areEqual: null-safe equals. */
public final class IntrinsicsKt {
    private IntrinsicsKt() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
