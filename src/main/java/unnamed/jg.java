package unnamed;

import kotlin.collections.CollectionsKt;

/** Renamed kotlin collectionSizeOrDefault: the size of a collection, else the default. */
public final class jg {
    private jg() {
    }

    public static int j0(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
