package unnamed;

/** Precondition failures (check failures, a value with no branch) and the model detail text. */
public final class Checks {
    private Checks() {
    }

    /** A failed check: throws IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** A value with no branch: throws IllegalArgumentException "prefix + value". */
    public static void unsupportedValue(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    /** The model's description line (use, quantisation, size, RAM). */
    public static String describe(RuntimeModel model) {
        return model.detail;
    }
}
