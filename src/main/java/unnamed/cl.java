package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Renamed kotlin sequences: (first, next) is GeneratorSequence (generateSequence(seedFunction, nextFunction): the
 * seed is computed on iteration, the sequence ends at the first null), and (source, keySelector, 1) is
 * DistinctSequence (the real distinctBy).
 */
public final class cl implements Sequence<Object> {
    private final Function0 first;
    private final Function1 next;
    private final Sequence<Object> sequence;

    public cl(Function0 first, Function1 next) {
        this.first = first;
        this.next = next;
        this.sequence = null;
    }

    public cl(Sequence source, Function1 keySelector, int kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("unknown sequence kind " + kind);
        }
        this.first = null;
        this.next = null;
        this.sequence = SequencesKt.distinctBy(source, keySelector);
    }

    @Override
    public Iterator<Object> iterator() {
        if (sequence != null) {
            return sequence.iterator();
        }
        return new Iterator<Object>() {
            private Object item;
            private int state = -2; // -2 seed not computed, -1 needs next, 0 done, 1 item ready

            private void advance() {
                item = state == -2 ? first.invoke() : next.invoke(item);
                state = item == null ? 0 : 1;
            }

            @Override
            public boolean hasNext() {
                if (state < 0) {
                    advance();
                }
                return state == 1;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                state = -1;
                return item;
            }
        };
    }
}
