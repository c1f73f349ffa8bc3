package unnamed;

/** A load refused because the selected context needs more RAM than Android reports available. */
public final class ContextMemoryException extends IllegalStateException {
    public ContextMemoryException(String message) {
        super(message);
    }
}
