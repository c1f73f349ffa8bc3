package unnamed;

import java.util.Collection;

/** What ExitFilter reads: either plain candidates, or (combined) two parts each giving a set and an alternative set lazily. */
public final class ExitSource {
    public final GenerationSession firstSet;
    public final GenerationSession secondSet;
    public final GenerationSession firstAlt;
    public final GenerationSession secondAlt;
    private final Collection candidates;

    /** candidates is null for a combined source. */
    public ExitSource(Collection candidates, GenerationSession firstSet, GenerationSession secondSet,
            GenerationSession firstAlt, GenerationSession secondAlt) {
        this.candidates = candidates;
        this.firstSet = firstSet;
        this.secondSet = secondSet;
        this.firstAlt = firstAlt;
        this.secondAlt = secondAlt;
    }

    public boolean isCombined() {
        return candidates == null;
    }

    public Collection candidates() {
        return candidates;
    }
}
