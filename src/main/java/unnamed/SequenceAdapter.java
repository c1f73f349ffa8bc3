package unnamed;

import java.util.Iterator;

import kotlin.sequences.Sequence;

/** Renamed kotlin Iterable.asSequence(): the thermal scan passes kind 1 and its directory stream. */
public final class SequenceAdapter implements Sequence {
    public final int kind;
    public final Object source;

    public SequenceAdapter(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return ((Iterable) source).iterator();
    }
}
