package unnamed;

/** Holder of the values that SequenceFactory walks (through SourceCursor) or wraps as a sequence. */
public final class SequenceSource {
    public final Iterable values;

    public SequenceSource(Iterable values) {
        this.values = values;
    }
}
