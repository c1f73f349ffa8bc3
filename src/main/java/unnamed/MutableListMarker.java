package unnamed;

/** Renamed kotlin.jvm.internal.markers.KMutableList: marks a Java list as a Kotlin MutableList. */
public interface MutableListMarker extends kotlin.jvm.internal.markers.KMutableList {
}
