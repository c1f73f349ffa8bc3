/*
 * Wraps 16 bits and treats them as unsigned for ordering and printing, while equality and hashing
 * use the raw short.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedShort implements Comparable {

    public final short data;

    public UnsignedShort(short data) {
        this.data = data;
    }

    // Compares as unsigned 16-bit values
    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        short otherData = ((UnsignedShort) other).data;
        // Masking with 65535 turns -1 into 65535, so it sorts after 1 instead of before it.
        return Intrinsics.compare(this.data & 65535, otherData & 65535);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof UnsignedShort) {
            short otherData = ((UnsignedShort) other).data;
            if (this.data == otherData) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Equal objects share the same raw short, so hashing it agrees with equals.
        return Short.hashCode(this.data);
    }

    @Override
    public final String toString() {
        // The same masking prints -1 as 65535.
        return String.valueOf(this.data & 65535);
    }
}
