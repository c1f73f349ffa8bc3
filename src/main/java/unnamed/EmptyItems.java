package unnamed;

import java.util.List;

/** Renamed kotlin.collections.EmptyList: INSTANCE is kotlin's shared empty list (EmptyList.INSTANCE). */
public final class EmptyItems {
    public static final List INSTANCE = EmptyList.INSTANCE;

    private EmptyItems() {
    }
}
