package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * Subclasses supply elementAt and count; size always delegates to count.
 */
public abstract class IndexedList extends AbstractList implements List, MutableListMarker {
    public IndexedList() {
    }

    public IndexedList(int i) {
    }

    public abstract Object elementAt(int i);

    public abstract int count();

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Object remove(int index) {
        return elementAt(index);
    }
}
