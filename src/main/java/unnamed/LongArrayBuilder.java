/*
 * A growable long array. ensureCapacity enlarges values, and build returns a copy trimmed to the
 * first size entries.
 */
package unnamed;

import java.util.Arrays;

public final class LongArrayBuilder extends PrimitiveArrayBuilder {
    public int size;

    public long[] values;

    @Override
    public final Object build() {
        return Arrays.copyOf(values, size);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        if (values.length >= capacity) {
            return;
        }
        int newCapacity;
        // The array grows to double its length unless the request is larger. For example, length 8
        // needing 10 grows to 16, but needing 20 grows to 20.
        if (capacity < values.length * 2) {
            newCapacity = values.length * 2;
        } else {
            newCapacity = capacity;
        }
        long[] newArray = Arrays.copyOf(values, newCapacity);
        values = newArray;
    }

    @Override
    public final int getPosition() {
        return size;
    }
}
