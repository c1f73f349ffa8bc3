package unnamed;

import kotlinx.coroutines.Delay;

/** Renamed kotlinx.coroutines Delay: k = scheduleResumeAfterDelay. of wraps a real Delay. */
public interface yk extends zi {
    void k(long timeMillis, ed continuation);

    static yk of(Delay delay) {
        return (timeMillis, continuation) -> delay.scheduleResumeAfterDelay(timeMillis, continuation.continuation);
    }
}
