package unnamed;

import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Renamed kotlin sequence helpers (kotlin.sequences.SequencesKt): generateSequence, drop, take, toList. */
public final class ey0 {
    private ey0() {
    }

    /** generateSequence(seed, next): seed, then next of each value until next gives null. */
    public static Sequence T(Object seed, Function1 next) {
        return SequencesKt.generateSequence(seed, next);
    }

    /** drop(n). */
    public static Sequence Q(Sequence sequence, int n) {
        return SequencesKt.drop(sequence, n);
    }

    /** take(n). */
    public static Sequence W(Sequence sequence, int n) {
        return SequencesKt.take(sequence, n);
    }

    /** toList. */
    public static List X(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }
}
