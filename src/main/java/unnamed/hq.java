package unnamed;

import java.util.Set;
import kotlin.collections.SetsKt;

/** Renamed kotlin.collections.EmptySet holder: hq.f is the shared empty read-only set. */
public final class hq {
    public static final Set f = SetsKt.emptySet();

    private hq() {
    }
}
