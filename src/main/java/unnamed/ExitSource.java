package unnamed;

import java.util.Collection;
import kotlin.jvm.functions.Function0;

/** What ExitFilter reads: either plain candidates, or (combined) two parts each giving a set and an alternative set lazily. */
public final class ExitSource {
    public final Function0 firstSet;
    public final Function0 secondSet;
    public final Function0 firstAlt;
    public final Function0 secondAlt;
    private final Collection candidates;

    /** candidates is null for a combined source. */
    public ExitSource(Collection candidates, Function0 firstSet, Function0 secondSet,
            Function0 firstAlt, Function0 secondAlt) {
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
