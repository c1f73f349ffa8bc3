package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Small jobs picked by kind: 1 is a WakeThreadPool thread's loop (keeps its core busy while the pool
 * runs), 3 is MemoryProfileStore's lazy database (opens the DatabaseHelper).
 */
public final class WakeTask implements Runnable, Function0 {
    public final int kind;
    public final Object owner;

    public WakeTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                WakeThreadPool pool = (WakeThreadPool) owner;
                // Spins on the volatile flag, so the core never idles until stop() clears it.
                while (pool.running) {
                    // busy: the volatile read alone keeps the loop going
                }
                return;
            }
            default:
                invoke();
        }
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                run();
                return kotlin.Unit.INSTANCE;
            case 3: {
                MemoryProfileStore store = (MemoryProfileStore) owner;
                return new DatabaseHelper(store.context, store.dbName);
            }
            default:
                throw new IllegalStateException("unknown WakeTask kind " + kind);
        }
    }
}
