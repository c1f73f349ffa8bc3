package unnamed;

/** Renamed kotlin ReflectionFactory: a = the instance, b = getOrCreateKotlinClass (a c80 over the Java class). */
public final class xu0 {
    public static final xu0 a = new xu0();

    private xu0() {
    }

    public u70 b(Class jClass) {
        return new c80(jClass);
    }
}
