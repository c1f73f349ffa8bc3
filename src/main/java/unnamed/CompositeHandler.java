package unnamed;

/**
 * Combines Handler2 and Closer into one type without adding any members of its own.
 */
public interface CompositeHandler extends Handler2, Closer {
}
