package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin.collections MutableCollectionsKt: addAll of an Iterable. */
public final class MutableCollectionsKt {
    private MutableCollectionsKt() {
    }

    /** Adds every element of elements; true when the collection changed. */
    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
