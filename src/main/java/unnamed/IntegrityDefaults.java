package unnamed;

/** Play Integrity's token request defaults: requestType is the type of a standard (express) token request. */
public final class IntegrityDefaults {
    public static final int requestType = 1;

    private IntegrityDefaults() {
    }
}
