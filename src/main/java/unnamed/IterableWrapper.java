package unnamed;

import java.util.Iterator;

/** Renamed kotlin Sequence role: values that can be iterated once asked. */
public interface IterableWrapper<T> {
    Iterator<T> iterator();
}
