package unnamed;

/**
 * Combines HandlerMarker and Closer into one type without adding any members of its own.
 */
public interface CompositeHandler extends HandlerMarker, Closer {
}
