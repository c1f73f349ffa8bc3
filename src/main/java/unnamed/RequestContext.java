package unnamed;

/**
 * One attempt of a request to a loaded model: which model profile it is for (its minimum useful
 * decode speed is checked on the first attempt only), which attempt this is (0 for the first),
 * and the invoker that carries the request out.
 */
public final class RequestContext {
    public final RuntimeModel profile;
    public final int attempt;
    public final Object invoker;

    public RequestContext(RuntimeModel profile, int attempt, Object invoker) {
        this.profile = profile;
        this.attempt = attempt;
        this.invoker = invoker;
    }
}
