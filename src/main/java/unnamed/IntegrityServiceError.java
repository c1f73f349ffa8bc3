package unnamed;

/** Play Integrity IntegrityServiceException: a failed call with its API error code (-2 not available, -14 Play Store too old, -100 internal). */
public final class IntegrityServiceError extends Exception {
    public final int errorCode;

    public IntegrityServiceError(int errorCode, Exception cause) {
        super("Integrity API error (" + errorCode + ")", cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
