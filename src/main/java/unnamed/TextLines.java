package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/**
 * Renamed kotlin.collections.builders.ListBuilder (buildList): a mutable list until build() is
 * called, read-only afterwards.
 */
public final class TextLines extends AbstractList implements RandomAccess {
    private final ArrayList items;
    private boolean readOnly;

    public TextLines() {
        this.items = new ArrayList();
    }

    /** Ends building: later changes throw UnsupportedOperationException. Returns this list. */
    public TextLines build() {
        readOnly = true;
        return this;
    }

    private void checkWritable() {
        if (readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Object set(int index, Object element) {
        checkWritable();
        return items.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        checkWritable();
        modCount++;
        items.add(index, element);
    }

    @Override
    public Object remove(int index) {
        checkWritable();
        modCount++;
        return items.remove(index);
    }
}
