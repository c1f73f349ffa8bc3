package unnamed;

/** The session a suspended call works in, kept by its continuation between resumptions. */
public final class SessionState {
}
