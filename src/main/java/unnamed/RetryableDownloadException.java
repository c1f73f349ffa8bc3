package unnamed;

import java.io.IOException;

/** A download failure worth another attempt (server busy or failing, bad resume state, size or digest mismatch). */
public final class RetryableDownloadException extends IOException {
    public RetryableDownloadException(String message) {
        super(message);
    }
}
