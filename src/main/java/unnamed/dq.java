package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Renamed kotlin.collections.EmptyList holder: dq.f is the shared empty read-only list. */
public final class dq {
    public static final List f = CollectionsKt.emptyList();

    private dq() {
    }
}
