package unnamed;

public final class DoubleCheckProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile InstanceProvider provider;

    public static DoubleCheckProvider of(InstanceProvider provider) {
        // An existing DoubleCheckProvider is returned as is, so caching is never layered.
        if ((Object) provider instanceof DoubleCheckProvider) {
            return (DoubleCheckProvider) (Object) provider;
        }
        DoubleCheckProvider doubleCheck = new DoubleCheckProvider();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = provider;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        // The fast path reads the volatile field without locking. The lock is taken only while the
        // value is UNINITIALIZED.
        if (obj == obj2) {
            synchronized (this) {
                Object obj3 = this.instance;
                if (obj3 == obj2) {
                    Object objC = this.provider.get();
                    Object obj4 = this.instance;
                    // Re-entry from the same thread can set instance during provider.get(). A
                    // differing second result throws.
                    if (obj4 != obj2 && obj4 != objC) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj4 + " & " + objC + ". This is likely due to a circular dependency.");
                    }
                    this.instance = objC;
                    // The provider is released once the value is cached.
                    this.provider = null;
                    return objC;
                }
                return obj3;
            }
        }
        return obj;
    }
}
