package unnamed;

/** Renamed string concatenation helper (kotlin's outlined a + b + c). */
public final class DateTimeFormatter {
    private DateTimeFormatter() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
