package unnamed;

import java.util.List;

/** Renamed kotlin collections helper: listOf(element) is a one-element immutable list. */
public final class Lists {
    private Lists() {
    }

    public static List listOf(Object element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }
}
