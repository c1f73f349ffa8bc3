package unnamed;

import kotlin.collections.CollectionsKt;

/** Renamed kotlin collectionSizeOrDefault: the size of a collection, else the default. */
public final class IterableOps {
    private IterableOps() {
    }

    public static int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
