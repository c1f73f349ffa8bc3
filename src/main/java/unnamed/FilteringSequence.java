package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Renamed kotlin FilteringSequence: keeps the elements for which predicate returns sendWhen (kotlin's filter / filterNot). */
public final class FilteringSequence implements Sequence {
    private final Sequence filtered;

    public FilteringSequence(Sequence source, boolean sendWhen, Function1 predicate) {
        this.filtered = sendWhen
            ? kotlin.sequences.SequencesKt.filter(source, predicate)
            : kotlin.sequences.SequencesKt.filterNot(source, predicate);
    }

    @Override
    public Iterator iterator() {
        return filtered.iterator();
    }
}
