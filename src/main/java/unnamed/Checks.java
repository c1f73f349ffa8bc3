package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Renamed kotlin Intrinsics / precondition helpers (areEqual, lateinit failures, check failures) and the model detail text. */
public final class Checks {
    private Checks() {
    }

    /** Null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Null-safe equals. */
    public static boolean equalsSafe(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** A failed check: throws IllegalStateException with the message. */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    /** A value with no branch: throws IllegalArgumentException "prefix + value". */
    public static void unsupportedValue(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    /** A lateinit property read before it was set. */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** A lateinit property read before it was set. */
    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** The model's description line (use, quantisation, size, RAM). */
    public static String describe(RuntimeModel model) {
        return model.detail;
    }
}
