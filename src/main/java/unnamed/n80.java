package unnamed;

/** Renamed kotlin-reflect nested-class member marker: the members of a class's data (y70.a) that are classes. */
public interface n80 {
}
