package unnamed;

/** Renamed okio ByteString: an immutable byte sequence in data; INSTANCE is the empty one. */
public final class ByteStrings {
    public static final ByteStrings INSTANCE = new ByteStrings(new byte[0]);
    public final byte[] data;

    public ByteStrings(byte[] data) {
        this.data = data;
    }
}
