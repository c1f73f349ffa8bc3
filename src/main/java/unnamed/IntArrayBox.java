/*
 * Wraps an int array so two boxes are equal, and hash alike, when their arrays hold the same
 * values in order.
 */
package unnamed;

import java.util.Arrays;

/** kotlin's UIntArray: the 32-bit values as raw ints. */
public final class IntArrayBox {
    public final int[] values;

    public IntArrayBox(int[] values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        // Compares contents, not array identity; null or any other type gives false.
        return other instanceof IntArrayBox && Arrays.equals(((IntArrayBox) other).values, this.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.values);
    }
}
