package unnamed;

import java.util.Iterator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/** Renamed kotlin TransformingSequence (Sequence.map), backed by the real one. */
public final class k31 implements Sequence<Object> {
    private final Sequence<Object> sequence;

    public k31(Sequence source, Function1 transformer) {
        this.sequence = SequencesKt.map(source, transformer);
    }

    @Override
    public Iterator<Object> iterator() {
        return sequence.iterator();
    }
}
