package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin.collections.CollectionsKt helpers: joinToString with a defaults mask, firstOrNull. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** joinToString with a defaults mask: bit 0 separator, 1 prefix, 2 postfix, 5 transform. */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return hg.C0(iterable, separator, prefix, postfix, transform, mask);
    }

    /** firstOrNull: the first element, or null when empty. */
    public static Object firstOrNull(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }
}
