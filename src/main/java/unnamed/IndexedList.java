/*
 * Abstract list whose size comes from count() and whose remove(int) returns elementAt(index).
 * Subclasses supply those two methods.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;
import kotlin.jvm.internal.markers.KMutableList;

public abstract class IndexedList extends AbstractList implements List, KMutableList {
    public IndexedList() {
    }

    public IndexedList(int i) {
    }

    public abstract Object elementAt(int index);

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
