package unnamed;

/** Renamed kotlin-reflect FlexibleTypeWithEnhancement: a flexible type (same bounds as its origin) carrying its enhanced form. */
public final class xt extends ut implements h51 {
    private final ut origin;
    private final bd0 enhancement;

    public xt(ut origin, bd0 enhancement) {
        super(origin.g, origin.h);
        this.origin = origin;
        this.enhancement = enhancement;
    }

    @Override
    public v61 h0() {
        return origin;
    }

    @Override
    public bd0 n() {
        return enhancement;
    }

    @Override
    public String toString() {
        return "[@EnhancedForWarnings(" + enhancement + ")] " + origin;
    }
}
