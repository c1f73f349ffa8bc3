package unnamed;

public interface KeyedProvider extends EnumSupplier, CheckedCallback {
    /**
     * get takes and returns untyped objects, so callers must cast the result.
     */
    KeyMaterial provideKey();

    Object get(Object key);
}
