package unnamed;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

/** Renamed kotlin TransformingSequence: source mapped lazily through transformer (kotlin's Sequence.map). */
public final class TransformingSequence implements Sequence {
    private final Sequence mapped;

    public TransformingSequence(Sequence source, Function1 transformer) {
        this.mapped = kotlin.sequences.SequencesKt.map(source, transformer);
    }

    @Override
    public Iterator iterator() {
        return mapped.iterator();
    }
}
