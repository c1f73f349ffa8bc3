package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * kotlin-reflect TypeAttributes: attributes kept in arrayMap, an array map whose slot is each attribute class's
 * registry id (idOf, the type registry behind Companion); EMPTY has none.
 */
public final class TypeAttributes implements Iterable<Object> {
    private static final ConcurrentHashMap<String, Integer> IDS = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public static final TypeAttributesRegistry Companion = new TypeAttributesRegistry();
    public static final TypeAttributes EMPTY = new TypeAttributes(Collections.emptyList());

    public final ArrayMap arrayMap = new ArrayMap();

    public TypeAttributes(List attributes) {
        for (Object attribute : attributes) {
            arrayMap.set(idOf(Reflection.factory.getOrCreateKotlinClass(attribute.getClass()).getQualifiedName()), attribute);
        }
    }

    /** TypeRegistry.getId: one stable slot per attribute class name. */
    public static int idOf(String className) {
        return IDS.computeIfAbsent(className, k -> NEXT_ID.getAndIncrement());
    }

    /** TypeAttributes.create. */
    public static TypeAttributes create(List attributes) {
        return attributes.isEmpty() ? EMPTY : new TypeAttributes(attributes);
    }

    public boolean isEmpty() {
        return arrayMap.size() == 0;
    }

    @Override
    public Iterator<Object> iterator() {
        return arrayMap.iterator();
    }

    /** Array map: get(id) is the attribute in that slot or null, size() the number of filled slots. */
    public static final class ArrayMap implements Iterable<Object> {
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

        public int size() {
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
