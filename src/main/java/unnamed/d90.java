package unnamed;

/** Renamed kotlin.reflect callable marker (KCallable) for property accessors. */
public interface d90 {
}
