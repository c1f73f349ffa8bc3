package unnamed;

/** Play Integrity PrepareIntegrityTokenRequest: the Google Cloud project number to warm up for. */
public final class WarmUpRequest {
    public final long cloudProjectNumber;

    public WarmUpRequest(long cloudProjectNumber) {
        this.cloudProjectNumber = cloudProjectNumber;
    }
}
