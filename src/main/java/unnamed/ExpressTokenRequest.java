package unnamed;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Play Integrity StandardIntegrityTokenRequest as the app builds it: the request hash and the verdict
 * opt-out. Each request gets a fresh random request id.
 */
public final class ExpressTokenRequest extends ExpressRequest {
    public final VerdictOptOut verdictOptOut;

    public ExpressTokenRequest(String requestHash, VerdictOptOut verdictOptOut) {
        super(requestHash, ThreadLocalRandom.current().nextLong());
        this.verdictOptOut = verdictOptOut;
    }
}
