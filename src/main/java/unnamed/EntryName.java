package unnamed;

/** Renamed kotlin-reflect Name: the name of a member or annotation argument (type only). */
public interface EntryName {
}
