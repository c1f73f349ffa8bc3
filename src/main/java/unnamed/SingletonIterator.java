/*
 * Iterates over exactly one value: hasNext is true until next has returned it once, and after that
 * next throws.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** kotlin-reflect SmartSet.SingletonIterator: yields one value once (CompactSet passes kind 1). */
public final class SingletonIterator implements Iterator {
    public final int kind;
    private final Object value;
    private boolean done;

    public SingletonIterator(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) {
            throw new NoSuchElementException();
        }
        // Setting done before returning makes a second next call fail instead of repeating the
        // value.
        done = true;
        return value;
    }
}
