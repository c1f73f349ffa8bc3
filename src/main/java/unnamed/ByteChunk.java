/*
 * Holds one piece of a byte stream: a kind code, the array reference passed in and whether this
 * piece ends the stream.
 */
package unnamed;

public final class ByteChunk {
    public final int kind;
    public final byte[] data;
    public final boolean isLast;

    public ByteChunk(int kind, byte[] data, boolean isLast) {
        this.kind = kind;
        this.data = data;
        this.isLast = isLast;
    }
}
