package unnamed;

/** Renamed kotlin stdlib sequence helper: wrap is Iterable.asSequence(). */
public final class SourceSupport {
    private SourceSupport() {
    }

    public static kotlin.sequences.Sequence wrap(Iterable values) {
        return kotlin.collections.CollectionsKt.asSequence(values);
    }
}
