package unnamed;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin.collections array helpers: joinToString of a byte array with no separator. */
public final class ArraysExt {
    private ArraysExt() {
    }

    /** The bytes transformed and joined with nothing between them (e.g. two hex digits each). */
    public static String joinToString(byte[] bytes, Function1 transform) {
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", transform);
    }
}
