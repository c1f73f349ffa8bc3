/*
 * Collects shorts in a backing array that grows on demand, and builds a ShortArrayResult holding a
 * copy trimmed to the used size.
 */
package unnamed;

import java.util.Arrays;

/**
 * Growable short array that builds a result trimmed to its size.
 */
public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
    public short[] samples;
    public int size;

    @Override
    public final int getPosition() {
        return this.size;
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        short[] samples = this.samples;
        if (samples.length < minCapacity) {
            // Grows to the larger of double the length and minCapacity: length 8 needing 20 gives
            // 20, needing 10 gives 16.
            int increased = samples.length * 2;
            if (minCapacity >= increased) {
                increased = minCapacity;
            }
            this.samples = Arrays.copyOf(samples, increased);
        }
    }

    @Override
    public final Object build() {
        return new ShortArrayResult(Arrays.copyOf(this.samples, this.size));
    }
}
