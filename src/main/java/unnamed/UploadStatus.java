package unnamed;

/**
 * What an outbox send ended in: LOCAL (this outbox is never uploaded), OFF (no consent), WAITING
 * (kept for a later try), SENT (everything accepted) or REFUSED (the server dropped at least one
 * report for good).
 */
public enum UploadStatus {
    LOCAL,
    OFF,
    WAITING,
    SENT,
    REFUSED
}
