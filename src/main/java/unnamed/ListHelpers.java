package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin listOf(vararg): the elements as a read-only list. */
public final class ListHelpers {
    private ListHelpers() {
    }

    public static List listOf(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
