package unnamed;

import java.util.List;

/** Renamed kotlin Iterable.toList(): a read-only copy (empty and single-element lists are the shared immutable ones). */
public final class ListConversions {
    private ListConversions() {
    }

    public static List toList(Iterable items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }
}
