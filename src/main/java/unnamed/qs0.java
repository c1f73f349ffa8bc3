package unnamed;

/** Renamed okhttp RealCall.AsyncCall: an enqueued call; h is the call it runs. */
public final class qs0 {
    public final ts0 h;

    public qs0(ts0 call) {
        this.h = call;
    }
}
