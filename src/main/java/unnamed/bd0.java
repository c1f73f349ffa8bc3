package unnamed;

/** Renamed kotlin-reflect KotlinType: s0() is unwrap, the type without its wrappers. */
public abstract class bd0 {
    protected bd0() {
    }

    /** KotlinType.unwrap. */
    public abstract v61 s0();
}
