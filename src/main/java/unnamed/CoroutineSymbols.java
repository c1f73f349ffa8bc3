package unnamed;

/** Renamed kotlinx.coroutines marker symbols. */
public final class CoroutineSymbols {
    /** Stored in a dispatched continuation while its reusable cancellable continuation is claimed. */
    public static final Symbol REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED");

    private CoroutineSymbols() {
    }
}
