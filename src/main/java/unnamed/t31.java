package unnamed;

/** Renamed kotlin-reflect SupertypesPolicy.None (f): supertypes are not walked, so transformType is never called. */
public final class t31 extends om0 {
    public static final t31 f = new t31();

    private t31() {
    }

    @Override
    public iw0 R(u31 state, fd0 type) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
