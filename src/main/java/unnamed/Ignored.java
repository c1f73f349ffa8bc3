package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

/** Renamed kotlin AbstractList iterator: walks a read-only list (Action) from the given index. */
public final class Ignored implements Iterator {
    private final ListIterator iterator;

    public Ignored(int index, Action list) {
        this.iterator = list.listIterator(index);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
