/*
 * Growable int buffer. ensureCapacity grows the backing array, getPosition reports how many slots
 * are filled, and build returns an IntArrayBox holding exactly the filled prefix.
 */
package unnamed;

import java.util.Arrays;

public final class IntArrayBuilder extends PrimitiveArrayBuilder {
    public int[] values;
    public int size;

    @Override // unnamed.PrimitiveArrayBuilder
    public final Object build() {
        // Copies only the first size entries, so spare capacity is left behind and later writes to
        // values do not affect the result.
        int[] copy = Arrays.copyOf(this.values, this.size);
        return new IntArrayBox(copy);
    }

    @Override // unnamed.PrimitiveArrayBuilder
    public final void ensureCapacity(int requiredCapacity) {
        int[] current = this.values;
        if (current.length < requiredCapacity) {
            // Grows to at least double the old length: from length 4, a request for 5 gives 8,
            // while a request for 20 gives 20.
            int length = current.length * 2;
            if (requiredCapacity < length) {
                requiredCapacity = length;
            }
            this.values = Arrays.copyOf(current, requiredCapacity);
        }
    }

    @Override // unnamed.PrimitiveArrayBuilder
    public final int getPosition() {
        return this.size;
    }
}
