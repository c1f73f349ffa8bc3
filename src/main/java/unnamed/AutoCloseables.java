package unnamed;

/** AutoCloseable.close as a static call. */
public final class AutoCloseables {
    private AutoCloseables() {
    }

    /** Closes the resource. */
    public static void close(AutoCloseable resource) throws Exception {
        resource.close();
    }
}
