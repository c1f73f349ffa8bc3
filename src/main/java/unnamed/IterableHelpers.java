package unnamed;

import kotlin.collections.CollectionsKt;

/** Renamed kotlin collectionSizeOrDefault: the size of a collection, else the default. */
public final class IterableHelpers {
    private IterableHelpers() {
    }

    public static int sizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
