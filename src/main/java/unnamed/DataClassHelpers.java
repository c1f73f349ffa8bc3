package unnamed;

/** Renamed kotlin data-class codegen helpers: hashCode steps and the start of toString. */
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    /** One hashCode step: (result + value.hashCode()) * multiplier. */
    public static int hashString(String value, int result, int multiplier) {
        return (result + value.hashCode()) * multiplier;
    }

    /** One hashCode step: (result + value) * multiplier (Integer.hashCode is the value). */
    public static int hashInt(int value, int result, int multiplier) {
        return (result + value) * multiplier;
    }

    /** A StringBuilder holding the five parts in order. */
    public static StringBuilder builder(String a, String b, String c, String d, String e) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }
}
