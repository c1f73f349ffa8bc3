package unnamed;

import java.util.List;

/** Renamed kotlin stdlib empty collections: LIST is kotlin's emptyList(). */
public final class EmptyCollections {
    public static final List LIST = kotlin.collections.CollectionsKt.emptyList();

    private EmptyCollections() {
    }
}
