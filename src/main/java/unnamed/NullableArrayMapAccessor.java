package unnamed;

/** kotlin-reflect NullableArrayMapAccessor: id is the attribute's registry id (its slot in TypeAttributes.arrayMap). */
public final class NullableArrayMapAccessor {
    public final int id;

    public NullableArrayMapAccessor(int id) {
        this.id = id;
    }
}
