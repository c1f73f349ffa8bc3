package unnamed;

/** Play Integrity StandardIntegrityTokenProvider: what a warm-up yields; token requests go to tokenSource quoting the project and the warm-up session. */
public final class PreparedTokenProvider {
    public final ExpressIntegrityServiceClient tokenSource;
    public final long cloudProjectNumber;
    public final long warmUpSessionId;
    /** The client whose service (tokenSource) token requests go to. */
    public final StandardIntegrityClient client;

    public PreparedTokenProvider(ExpressIntegrityServiceClient tokenSource, long cloudProjectNumber, long warmUpSessionId) {
        this.tokenSource = tokenSource;
        this.cloudProjectNumber = cloudProjectNumber;
        this.warmUpSessionId = warmUpSessionId;
        this.client = new StandardIntegrityClient(tokenSource);
    }
}
