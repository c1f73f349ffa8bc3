package unnamed;

import java.util.ArrayDeque;

/**
 * Renamed okhttp Dispatcher: the calls of one HttpClient in flight, under this object's lock. h
 * holds the async calls waiting to run, i the async calls running (qs0), j the synchronous calls
 * running (ts0).
 */
public final class HttpDispatcher {
    public final ArrayDeque<qs0> h = new ArrayDeque<>();
    public final ArrayDeque<qs0> i = new ArrayDeque<>();
    public final ArrayDeque<ts0> j = new ArrayDeque<>();

    /** A synchronous call starts running. */
    public synchronized void executed(ts0 call) {
        this.j.add(call);
    }

    /** A synchronous call is over; AssertionError when it was not running. */
    public synchronized void finished(ts0 call) {
        if (!this.j.remove(call)) {
            throw new AssertionError("Call wasn't in-flight!");
        }
    }
}
