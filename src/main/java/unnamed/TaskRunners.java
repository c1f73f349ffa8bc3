package unnamed;

import java.util.concurrent.Executor;

/** Play services' TaskExecutors. */
public final class TaskRunners {
    /** Runs each task at once on the calling thread. */
    public static final Executor direct = Runnable::run;

    private TaskRunners() {
    }
}
