/*
 * Walks the holder's values by passing each call on to one iterator taken from them at
 * construction.
 */
package unnamed;

import java.util.Iterator;

/** Iterator over a SequenceSource's values, read-only. */
public final class SourceCursor implements Iterator {
    private final Iterator iterator;

    public SourceCursor(SequenceSource source) {
        this.iterator = source.values.iterator();
    }

    /**
     * remove is not overridden, so Iterator's default throws UnsupportedOperationException.
     */
    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.iterator.next();
    }
}
