package unnamed;

import kotlin.sequences.Sequence;

/** Renamed kotlin ConstrainedOnceSequence (LineSequence) under the name ErrorReporter uses. */
public final class di extends LineSequence {
    public di(Sequence sequence) {
        super(sequence);
    }
}
