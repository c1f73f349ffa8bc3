package unnamed;

/** Renamed kotlin-reflect FlexibleType: g = lowerBound, h = upperBound. */
public abstract class ut extends v61 {
    public final ez0 g;
    public final ez0 h;

    protected ut(ez0 lowerBound, ez0 upperBound) {
        this.g = lowerBound;
        this.h = upperBound;
    }
}
