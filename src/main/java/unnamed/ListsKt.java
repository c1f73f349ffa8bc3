package unnamed;

import java.util.List;

/** Renamed kotlin listOf(vararg): a read-only list of the elements. */
public final class ListsKt {
    private ListsKt() {
    }

    public static List listOf(Object[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
