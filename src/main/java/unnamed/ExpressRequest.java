package unnamed;

/** Play Integrity StandardIntegrityTokenRequest as sent: the request hash and the request's id. */
public class ExpressRequest {
    public final String requestHash;
    public final long requestId;

    public ExpressRequest(String requestHash, long requestId) {
        this.requestHash = requestHash;
        this.requestId = requestId;
    }
}
