package unnamed;

/** okio's Android getsockname check, and the type of StreamBuffer's type preparator argument. */
public class StatusCodes {
    /** True for the AssertionError that Android throws when getsockname fails on a closed socket. */
    public static boolean isRecoverableAssertion(AssertionError error) {
        return okio.Okio.isAndroidGetsocknameError(error);
    }
}
