package unnamed;

/** Renamed kotlin.Result helpers: a = exceptionOrNull. */
public final class xv0 {
    private xv0() {
    }

    /** The exception of a failed result, or null when result holds a value. */
    public static Throwable a(Object result) {
        return result instanceof ResultFailure ? ((ResultFailure) result).exception : null;
    }
}
