package unnamed;

/** kotlin-metadata's FlagImpl: value stored in bitWidth bits starting at bit offset of a flags int. */
public final class BitSpec {
    public final int offset;
    public final int bitWidth;
    public final int value;

    public BitSpec(int offset, int bitWidth, int value) {
        this.offset = offset;
        this.bitWidth = bitWidth;
        this.value = value;
    }
}
