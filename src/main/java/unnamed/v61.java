package unnamed;

/** Renamed kotlin-reflect UnwrappedType: a KotlinType that is its own unwrapped form. */
public abstract class v61 extends bd0 {
    protected v61() {
    }

    @Override
    public v61 s0() {
        return this;
    }
}
