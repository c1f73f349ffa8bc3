package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;
import kotlin.collections.ArrayDeque;

/**
 * Renamed kotlin.collections.ArrayDeque: a list that grows at both ends, backed by the real
 * ArrayDeque. count is its size (Kotlin callers read it as a property).
 */
public final class b3 extends AbstractList<Object> implements RandomAccess {
    private final ArrayDeque<Object> deque = new ArrayDeque<>();

    @Override
    public Object get(int index) {
        return deque.get(index);
    }

    @Override
    public int size() {
        return deque.size();
    }

    @Override
    public Object set(int index, Object element) {
        return deque.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        deque.add(index, element);
        modCount++;
    }

    @Override
    public Object remove(int index) {
        modCount++;
        return deque.remove(index);
    }

    public int getCount() {
        return deque.size();
    }

    public void addLast(Object element) {
        deque.addLast(element);
        modCount++;
    }

    /** Removes and returns the first element; NoSuchElementException when empty. */
    public Object removeFirst() {
        modCount++;
        return deque.removeFirst();
    }
}
