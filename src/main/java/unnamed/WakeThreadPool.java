/*
 * Starts a fixed number of daemon threads, each running a WakeTask that is given this pool. stop
 * clears the shared running flag and joins each thread briefly.
 */
package unnamed;

import java.util.ArrayList;

public final class WakeThreadPool {
    /**
     * volatile, so the false written by stop is visible to other threads that read it.
     */
    public volatile boolean running = true;
    public final ArrayList threads;

    public WakeThreadPool(int count) {
        // Zero starts no threads; a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        ArrayList started = new ArrayList(count);
        for (int index = 0; index < count; index++) {
            Thread daemonThread = new DaemonThread(new WakeTask(1, this));
            // Daemon threads do not keep the JVM alive if stop is never called.
            daemonThread.setDaemon(true);
            daemonThread.setName("bench-wake");
            daemonThread.start();
            started.add(daemonThread);
        }
        this.threads = started;
    }

    public final void stop() {
        try {
            this.running = false;
            for (Thread thread : (ArrayList<Thread>) this.threads) {
                // Each join waits at most 200 ms, so stop can take up to count × 200 ms and may
                // return while threads still run.
                thread.join(200L);
            }
        } catch (Throwable failure) {
            // An InterruptedException from join leaves unwrapped, and the remaining threads are
            // not joined.
            throw sneakyThrow(failure);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
