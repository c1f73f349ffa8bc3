package unnamed;

import java.util.ArrayList;

/**
 * Stores items as given, without copying, so callers share the list.
 */
public final class CandidateEntry {
    public final String name;
    public final int score;
    public final ArrayList items;
    /** The series colour the chart draws it in: the second constructor value. */
    public final int color;

    public CandidateEntry(String name, int score, ArrayList items) {
        this.name = name;
        this.score = score;
        this.items = items;
        this.color = score;
    }
}
