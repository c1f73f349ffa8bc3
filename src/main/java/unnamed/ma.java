package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin listOf(element): a read-only list of one element. */
public final class ma {
    private ma() {
    }

    public static List H(Object element) {
        return CollectionsKt.listOf(element);
    }
}
