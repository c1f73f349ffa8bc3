/*
 * Wraps an InstanceProvider so its value is created at most once and then reused by every get
 * call, even across threads. of returns an existing DoubleCheckProvider unchanged, so a provider
 * is never wrapped twice. get reads the volatile instance without locking once it is set, and only
 * the first build takes the lock.
 */
package unnamed;

public final class DoubleCheckProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile InstanceProvider provider;

    public static DoubleCheckProvider of(InstanceProvider provider) {
        if ((Object) provider instanceof DoubleCheckProvider) {
            return (DoubleCheckProvider) (Object) provider;
        }
        DoubleCheckProvider doubleCheck = new DoubleCheckProvider();
        // get treats only this sentinel as not yet built, so a provider that returns null still
        // has its null cached.
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = provider;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                Object lockedResult = this.instance;
                if (lockedResult == uninitialized) {
                    Object newInstance = this.provider.get();
                    Object currentInstance = this.instance;
                    // Re-entry from the same thread can set instance during provider.get(). A
                    // differing second result throws.
                    if (currentInstance != uninitialized && currentInstance != newInstance) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
                    }
                    this.instance = newInstance;
                    // Dropping the provider after the single build releases everything it
                    // references.
                    this.provider = null;
                    return newInstance;
                }
                // Another thread finished the build while this one waited for the lock.
                return lockedResult;
            }
        }
        return result;
    }
}
