package unnamed;

/** Renamed kotlin-reflect NullableArrayMapAccessor: a = the attribute's registry id (its slot in r31.f). */
public final class tl0 {
    public final int a;

    public tl0(int id) {
        this.a = id;
    }
}
