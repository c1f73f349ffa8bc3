package unnamed;

import java.util.List;

import kotlin.sequences.Sequence;

/** Renamed kotlin sequence helpers: toList and take. */
public final class SequencesKt {
    private SequencesKt() {
    }

    public static List toList(Sequence sequence) {
        return kotlin.sequences.SequencesKt.toList(sequence);
    }

    public static Sequence take(Sequence sequence, int count) {
        return kotlin.sequences.SequencesKt.take(sequence, count);
    }
}
