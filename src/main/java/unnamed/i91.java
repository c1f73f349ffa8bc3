package unnamed;

/** Renamed javax.inject Provider: c() gives the provided value. */
public interface i91 {
    Object c();
}
