package unnamed;

/** Renamed kotlin-metadata-jvm InconsistentKotlinMetadataException. */
public final class py extends IllegalArgumentException {
    public py(String message, Throwable cause) {
        super(message, cause);
    }
}
