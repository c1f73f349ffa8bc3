package unnamed;

/** What PipelineSource's default kind evaluates: the state and the argument it is evaluated with (CoroutineUtils.evaluate). */
public final class RequestState {
    public final Object argument;

    public RequestState(Object argument) {
        this.argument = argument;
    }
}
