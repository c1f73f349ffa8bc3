package unnamed;

import java.util.Arrays;

public final class ShortBuffer extends PrimitiveArrayBuilder {
    public short[] data;
    public int size;

    // Copies the filled part of the buffer.
    @Override
    public final Object build() {
        return Arrays.copyOf(data, size);
    }

    // Number of values written so far.
    @Override
    public final int getPosition() {
        return size;
    }

    // Grows the array to at least minCap, doubling when that is larger.
    @Override
    public final void ensureCapacity(int minCap) {
        short[] current = data;
        if (current.length < minCap) {
            // Example: length 8 with minCap 10 grows to 16, but minCap 20 grows to exactly 20.
            int doubled = current.length * 2;
            if (minCap < doubled) {
                minCap = doubled;
            }
            data = Arrays.copyOf(current, minCap);
        }
    }
}
