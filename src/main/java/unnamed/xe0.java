package unnamed;

import kotlin.LazyThreadSafetyMode;

/** Renamed kotlin.LazyThreadSafetyMode, each constant backed by the real one. */
public enum xe0 {
    SYNCHRONIZED(LazyThreadSafetyMode.SYNCHRONIZED),
    PUBLICATION(LazyThreadSafetyMode.PUBLICATION),
    NONE(LazyThreadSafetyMode.NONE);

    public final LazyThreadSafetyMode mode;

    xe0(LazyThreadSafetyMode mode) {
        this.mode = mode;
    }
}
