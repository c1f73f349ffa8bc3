package unnamed;

/** Renamed data-class hashCode step: adds an Int field's hash to the running result, then multiplies. */
public final class HashCodes {
    private HashCodes() {
    }

    /** (result + value.hashCode()) * multiplier. */
    public static int combine(int value, int result, int multiplier) {
        return (Integer.hashCode(value) + result) * multiplier;
    }
}
