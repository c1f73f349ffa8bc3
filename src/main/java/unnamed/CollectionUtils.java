package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin.collections.CollectionsKt helpers: firstOrNull. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** firstOrNull: the first element, or null when empty. */
    public static Object firstOrNull(Iterable iterable) {
        return CollectionsKt.firstOrNull(iterable);
    }
}
