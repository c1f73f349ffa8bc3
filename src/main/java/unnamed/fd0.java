package unnamed;

/** Renamed kotlin-reflect KotlinTypeMarker. */
public interface fd0 {
}
