package unnamed;

/** Renamed kotlin-reflect SourceElement: where a declaration comes from (type only). */
public interface SourceElement {
}
