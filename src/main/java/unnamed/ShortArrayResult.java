/*
 * Wraps a short array so that equality and hashing follow the array's contents rather than its
 * identity.
 */
package unnamed;

import java.util.Arrays;

/** kotlin's UShortArray: the 16-bit values as raw shorts. */
public final class ShortArrayResult {
    public final short[] values;

    public ShortArrayResult(short[] values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        // Arrays.equals also counts two null arrays as equal.
        return other instanceof ShortArrayResult && Arrays.equals(((ShortArrayResult) other).values, this.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.values);
    }
}
