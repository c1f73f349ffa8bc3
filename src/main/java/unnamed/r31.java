package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Renamed kotlin-reflect TypeAttributes: attributes kept in f, an array map whose slot is each attribute class's
 * registry id (idOf, the TypeRegistry behind the companion g); h has none.
 */
public final class r31 implements Iterable<Object> {
    private static final ConcurrentHashMap<String, Integer> IDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public static final g g = new g();
    public static final r31 h = new r31(Collections.emptyList());

    public final Slots f = new Slots();

    public r31(List attributes) {
        for (Object attribute : attributes) {
            f.set(idOf(Reflection.factory.getOrCreateKotlinClass(attribute.getClass()).getQualifiedName()), attribute);
        }
    }

    /** TypeRegistry.getId: one stable slot per attribute class name. */
    public static int idOf(String className) {
        return IDS.computeIfAbsent(className, k -> NEXT_ID.getAndIncrement());
    }

    /** TypeAttributes.create. */
    public static r31 create(List attributes) {
        return attributes.isEmpty() ? h : new r31(attributes);
    }

    public boolean isEmpty() {
        return f.g() == 0;
    }

    @Override
    public Iterator<Object> iterator() {
        return f.iterator();
    }

    /** Array map: get(id) is the attribute in that slot or null, g() the number of filled slots. */
    public static final class Slots implements Iterable<Object> {
        private final ArrayList<Object> slots = new ArrayList<>();
        private int count;

        public Object get(int id) {
            return id < slots.size() ? slots.get(id) : null;
        }

        void set(int id, Object value) {
            while (slots.size() <= id) {
                slots.add(null);
            }
            if (slots.set(id, value) == null) {
                count++;
            }
        }

        public int g() {
            return count;
        }

        @Override
        public Iterator<Object> iterator() {
            List<Object> filled = new ArrayList<>(count);
            for (Object slot : slots) {
                if (slot != null) {
                    filled.add(slot);
                }
            }
            return filled.iterator();
        }
    }
}
