package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin MutableCollection.addAll(Iterable). */
public final class CollectionsExt {
    private CollectionsExt() {
    }

    /** Adds every element; true when the collection changed. */
    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }

    /** Adds every element; true when the collection changed. */
    public static boolean addList(Collection collection, Iterable elements) {
        return CollectionsKt.addAll(collection, elements);
    }
}
