package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.Job;

/** Renamed kotlin CoroutineContext over the real context: q = get(key), with jobs as k30 and delays as yk. */
public final class bj {
    public final CoroutineContext context;

    public bj(CoroutineContext context) {
        this.context = context;
    }

    public zi q(nb key) {
        Object element = context.get(key.key);
        if (element == null) {
            return null;
        }
        if (element instanceof Job) {
            return k30.of((Job) element);
        }
        if (element instanceof Delay) {
            return yk.of((Delay) element);
        }
        return new zi() {
        };
    }
}
