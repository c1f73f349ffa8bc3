package unnamed;

public final class ByteValueProvider extends LiteralValue {
    public final byte value;

    public ByteValueProvider(byte b) {
        this.value = b;
    }

    @Override // unnamed.LiteralValue
    public final Object getValue() {
        // Each call builds a new ByteValue. equals and hashCode depend only on value, so equal providers
        // build from the same byte.
        return new ByteValue(this.value);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ByteValueProvider) {
            return this.value == ((ByteValueProvider) obj).value;
        }
        return false;
    }

    public final int hashCode() {
        return Byte.hashCode(this.value);
    }
}
