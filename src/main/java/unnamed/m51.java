package unnamed;

/** Renamed byte constant value: one byte. */
public final class m51 {
    public final byte value;

    public m51(byte value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof m51 && ((m51) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(this.value);
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
