package unnamed;

/** Marker super-interface of CompositeHandler (a kotlin-reflect interface); no members are called on it. */
public interface HandlerMarker {
}
