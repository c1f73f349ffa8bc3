package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin.collections.EmptyList: INSTANCE is kotlin's shared empty read-only list. */
public final class EmptyList {
    public static final List INSTANCE = CollectionsKt.emptyList();

    private EmptyList() {
    }
}
