package unnamed;

import java.util.Iterator;

/** Renamed kotlin-reflect SmartSet.ArrayIterator: iterates an array in order (kotlin's array iterator). */
public final class rz0 implements Iterator {
    private final Iterator delegate;

    public rz0(Object[] array) {
        this.delegate = kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }

    @Override
    public boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        return delegate.next();
    }
}
