package unnamed;

import java.util.Objects;

/** Data-class helpers: hashCode chain steps and toString builders. */
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    /** One hashCode step: (acc + hash of value) * multiplier. */
    public static int hashInt(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    /** One hashCode step: (acc + hash of value) * multiplier. */
    public static int hashBoolean(boolean value, int acc, int multiplier) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }

    /** One hashCode step for a non-null value: (acc + value.hashCode()) * multiplier. */
    public static int hashString(String value, int acc, int multiplier) {
        return (acc + value.hashCode()) * multiplier;
    }

    /** One hashCode step: (acc + hash of value, 0 for null) * multiplier. */
    public static int hashNullableString(String value, int acc, int multiplier) {
        return (acc + Objects.hashCode(value)) * multiplier;
    }

    /** A toString builder started with a, b, c, d, e. */
    public static StringBuilder startBuilder(String a, Object b, String c, Object d, String e) {
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    /** Appends value and end and returns the text. */
    public static String finishBuilder(StringBuilder builder, Object value, String end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** Appends value and the closing char and returns the text. */
    public static String finishBuilder(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }
}
