package unnamed;

/** Renamed kotlin-reflect SimpleTypeWithEnhancement: a simple type carrying its enhanced form. */
public final class iz0 extends ez0 implements h51 {
    private final ez0 origin;
    private final bd0 enhancement;

    public iz0(ez0 origin, bd0 enhancement) {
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
