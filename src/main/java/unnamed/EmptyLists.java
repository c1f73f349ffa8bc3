package unnamed;

import java.util.List;

/** Renamed kotlin.collections.EmptyList: EMPTY is kotlin's shared empty list (EmptyList.INSTANCE). */
public final class EmptyLists {
    public static final List EMPTY = EmptyList.INSTANCE;

    private EmptyLists() {
    }
}
