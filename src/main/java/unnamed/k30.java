package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/**
 * Renamed kotlinx.coroutines Job: e = invokeOnCompletion(onCancelling, invokeImmediately, handler), a = isActive,
 * r = getCancellationException. of wraps a real Job.
 */
public interface k30 extends zi {
    jp e(boolean onCancelling, boolean invokeImmediately, Function1 handler);

    boolean a();

    CancellationException r();

    static k30 of(Job job) {
        return new k30() {
            @Override
            public jp e(boolean onCancelling, boolean invokeImmediately, Function1 handler) {
                DisposableHandle handle = job.invokeOnCompletion(onCancelling, invokeImmediately, handler);
                return handle::dispose;
            }

            @Override
            public boolean a() {
                return job.isActive();
            }

            @Override
            public CancellationException r() {
                return job.getCancellationException();
            }
        };
    }
}
