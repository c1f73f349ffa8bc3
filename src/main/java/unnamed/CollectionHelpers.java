package unnamed;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Renamed kotlin.collections helpers: collectionSizeOrDefault and toMutableSet. */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** The size of a Collection, else the default (a capacity hint for a list built from it). */
    public static int sizeOrDefault(Iterable items, int defaultSize) {
        return items instanceof Collection ? ((Collection) items).size() : defaultSize;
    }

    public static Set toMutableSet(Iterable items) {
        return CollectionsKt.toMutableSet(items);
    }
}
