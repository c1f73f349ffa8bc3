/*
 * Wraps one byte so that instances holding the same byte are equal, hash alike and print as that
 * byte.
 */
package unnamed;

/** A byte constant value: one byte. */
public final class ByteValue {
    public final byte value;

    public ByteValue(byte value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteValue && ((ByteValue) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(this.value);
    }

    @Override
    public String toString() {
        // Prints the signed decimal number, so a byte of 0xFF prints as -1.
        return String.valueOf(this.value);
    }
}
