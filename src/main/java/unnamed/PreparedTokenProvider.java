package unnamed;

/** Play Integrity StandardIntegrityTokenProvider: what a warm-up yields; token requests go to tokenSource quoting the project and the warm-up session. */
public final class PreparedTokenProvider {
    public final IntegrityTask2 tokenSource;
    public final long cloudProjectNumber;
    public final long warmUpSessionId;
    /** cloudProjectNumber and warmUpSessionId under the names token requests read. */
    public final long projectId;
    public final long sessionId;
    /** The client whose service (tokenSource) token requests go to. */
    public final StandardIntegrityClient client;

    public PreparedTokenProvider(IntegrityTask2 tokenSource, long cloudProjectNumber, long warmUpSessionId) {
        this.tokenSource = tokenSource;
        this.cloudProjectNumber = cloudProjectNumber;
        this.warmUpSessionId = warmUpSessionId;
        this.projectId = cloudProjectNumber;
        this.sessionId = warmUpSessionId;
        this.client = new StandardIntegrityClient(tokenSource);
    }
}
