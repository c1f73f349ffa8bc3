package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Renamed kotlin EnumEntriesList: the EnumEntries list over an enum's values() array. */
public final class nq<E extends Enum<E>> extends AbstractList<E> implements mq<E>, Action<E>, RandomAccess, java.io.Serializable {
    private final E[] entries;

    public nq(E[] entries) {
        this.entries = entries;
    }

    @Override
    public E get(int index) {
        return entries[index];
    }

    @Override
    public int size() {
        return entries.length;
    }

    @Override
    public boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum e = (Enum) element;
        return e.ordinal() < entries.length && entries[e.ordinal()] == e;
    }

    @Override
    public int indexOf(Object element) {
        return contains(element) ? ((Enum) element).ordinal() : -1;
    }

    @Override
    public int lastIndexOf(Object element) {
        return indexOf(element);
    }
}
