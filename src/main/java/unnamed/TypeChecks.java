package unnamed;

/** Renamed kotlin-reflect TypeUtils checks: the marker types that stand for "no expected type". */
public final class TypeChecks {
    public static final TypeRef NO_EXPECTED_TYPE = new Marker("NO_EXPECTED_TYPE");
    public static final TypeRef UNIT_EXPECTED_TYPE = new Marker("UNIT_EXPECTED_TYPE");

    private TypeChecks() {
    }

    /** TypeUtils.noExpectedType: true only for the two marker types. */
    public static boolean isSpecialType(TypeRef type) {
        return type == NO_EXPECTED_TYPE || type == UNIT_EXPECTED_TYPE;
    }

    private static final class Marker implements TypeRef {
        private final String name;

        Marker(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return this.name;
        }
    }
}
