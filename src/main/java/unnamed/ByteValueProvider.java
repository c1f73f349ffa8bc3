package unnamed;

public final class ByteValueProvider extends LiteralValue {
    public final byte value;

    public ByteValueProvider(byte value) {
        this.value = value;
    }

    @Override // unnamed.LiteralValue
    public final Object getValue() {
        // Each call builds a new ByteValue. equals and hashCode depend only on value, so equal providers
        // build from the same byte.
        return new ByteValue(this.value);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ByteValueProvider) {
            return this.value == ((ByteValueProvider) other).value;
        }
        return false;
    }

    public final int hashCode() {
        return Byte.hashCode(this.value);
    }
}
