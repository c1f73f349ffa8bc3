package unnamed;

/** The javax.inject Provider, as Dagger's DoubleCheckProvider wraps it: get() gives the provided value. */
public interface InstanceProvider {
    Object get();
}
