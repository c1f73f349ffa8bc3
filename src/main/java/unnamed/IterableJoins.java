package unnamed;

import kotlin.jvm.functions.Function1;

/** Renamed kotlin joinToString with a defaults mask (bit 0 separator, 1 prefix, 2 postfix, 5 transform). */
public final class IterableJoins {
    private IterableJoins() {
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return hg.C0(iterable, separator, prefix, postfix, transform, mask);
    }
}
