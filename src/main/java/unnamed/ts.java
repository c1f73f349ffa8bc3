package unnamed;

/** Renamed outlined string concatenations. */
public final class ts {
    private ts() {
    }

    /** a + b + c. */
    public static String k(String a, String b, String c) {
        return a + b + c;
    }

    /** a + b + c. */
    public static String r(String a, String b, String c) {
        return a + b + c;
    }

    /** The message followed by the value. */
    public static String f(int value, String message) {
        return message + value;
    }
}
