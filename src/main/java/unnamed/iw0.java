package unnamed;

/** Renamed kotlin-reflect SimpleTypeMarker. */
public interface iw0 extends fd0 {
}
