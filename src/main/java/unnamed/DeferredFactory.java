package unnamed;

/** The CPU thread count of a load as the Java engine jobs ask for it: LoadRequest.cpuThreads(fallback). */
public final class DeferredFactory {
    private DeferredFactory() {
    }

    /** The request's CPU thread override, or fallback when it has none. */
    public static int threadsFor(LoadRequest request, int fallback) {
        return request.cpuThreads(fallback);
    }

    /** threadsFor under the name the MNN load job calls. */
    public static int resolveThreadCount(LoadRequest request, int fallback) {
        return threadsFor(request, fallback);
    }
}
