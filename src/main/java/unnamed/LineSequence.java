package unnamed;

import java.util.Iterator;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Renamed kotlin ConstrainedOnceSequence (Sequence.constrainOnce()): the wrapped sequence, which
 * may be iterated only once; a second iterator() throws IllegalStateException.
 */
public class LineSequence implements Sequence {
    private final Sequence sequence;

    public LineSequence(Sequence sequence) {
        this.sequence = SequencesKt.constrainOnce(sequence);
    }

    @Override
    public Iterator iterator() {
        return sequence.iterator();
    }
}
