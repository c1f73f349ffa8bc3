package unnamed;

/** Renamed kotlin-reflect JavaClassifierType view: current() tells whether the Java type is raw. */
public interface Dispatcher3 {
    boolean current();
}
