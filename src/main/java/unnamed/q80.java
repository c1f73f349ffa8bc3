package unnamed;

/** Renamed kotlin.reflect property (KProperty): the owner of an accessor. */
public interface q80 {
}
