package unnamed;

/** Play Integrity StandardIntegrityManager: warm-ups and token requests go to service. */
public final class StandardIntegrityClient {
    public final ExpressIntegrityServiceClient service;

    public StandardIntegrityClient(ExpressIntegrityServiceClient service) {
        this.service = service;
    }
}
