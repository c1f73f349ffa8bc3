package unnamed;

/** Renamed kotlin-reflect annotation-loading context handed to an AdapterFactory (type only). */
public interface AdapterContext {
}
