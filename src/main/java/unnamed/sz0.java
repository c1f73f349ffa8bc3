package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;
import kotlin.reflect.jvm.internal.impl.utils.SmartSet;

/** Renamed kotlin-reflect SmartSet, backed by the real one. */
public final class sz0 extends AbstractSet<Object> {
    private final Set<Object> set = SmartSet.create();

    @Override
    public boolean add(Object element) {
        return set.add(element);
    }

    @Override
    public Iterator<Object> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }

    @Override
    public void clear() {
        set.clear();
    }
}
