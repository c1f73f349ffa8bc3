package unnamed;

/** Renamed kotlin-reflect Variance: a type projection's variance; toString gives its keyword. */
public enum Variance {
    INVARIANT(""),
    IN_VARIANCE("in"),
    OUT_VARIANCE("out");

    public final String label;

    Variance(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
