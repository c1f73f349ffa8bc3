package unnamed;

/** Renamed kotlin-reflect ClassId: a class named by package and relative name (type only). */
public interface ClassReference {
}
