/*
 * Holds a pool, a cache, a pending set and a closed flag, with a helper for closing resources.
 * Because closed is volatile, a write from one thread is seen by others without locking.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class TrackedResources {
    public final SoSourceOptions pool = new SoSourceOptions(19);
    public final LinkedHashMap cache = new LinkedHashMap();
    public final LinkedHashSet pending = new LinkedHashSet();
    public volatile boolean closed;

    /**
     * Does nothing for null. Any Exception from close, checked or unchecked, is rethrown wrapped
     * in a RuntimeException, so callers still see failures.
     */
    public static void closeQuietly(AutoCloseable resource) {
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
