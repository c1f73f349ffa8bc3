package unnamed;

/** Play Integrity StandardIntegrityManager: warm-ups go to service, token requests to tokenSource (the same service client). */
public final class StandardIntegrityClient {
    public final IntegrityTask2 service;
    public final IntegrityTask2 tokenSource;

    public StandardIntegrityClient(IntegrityTask2 service) {
        this.service = service;
        this.tokenSource = service;
    }
}
