package unnamed;

/** Renamed kotlin.reflect function marker (KFunction) for property accessors. */
public interface s80 {
}
