package unnamed;

/** One benchmark run and its result. */
public final class BenchRun {
    public final Object result;

    public BenchRun(Object result) {
        this.result = result;
    }
}
