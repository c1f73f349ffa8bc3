package unnamed;

public final class ByteValueProvider extends da0 {
    public final byte value;

    public ByteValueProvider(byte b) {
        this.value = b;
    }

    @Override // unnamed.da0
    public final Object a() {
        // Each call builds a new m51. equals and hashCode depend only on value, so equal providers
        // build from the same byte.
        return new m51(this.value);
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
