package unnamed;

/** A load refused because Android reports critically low memory. */
public final class CriticalMemoryException extends IllegalStateException {
    public CriticalMemoryException(String message) {
        super(message);
    }
}
