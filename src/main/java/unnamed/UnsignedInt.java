/*
 * Wraps an int read as unsigned: equality and hashing use the raw bits, while printing and
 * ordering see 0 to 4294967295.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedInt implements Comparable {
    public final int value;

    public UnsignedInt(int value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof UnsignedInt && this.value == ((UnsignedInt) other).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 0xFFFFFFFFL);
    }

    @Override
    public final int compareTo(Object other) {
        // E.g. 1 against -1: 1 becomes a negative signed int and -1 becomes Integer.MAX_VALUE, so
        // 1 sorts first.
        int otherValue = ((UnsignedInt) other).value;
        // Flipping the sign bit makes a signed comparison order the values as unsigned
        return Intrinsics.compare(this.value ^ Integer.MIN_VALUE, otherValue ^ Integer.MIN_VALUE);
    }
}
