package unnamed;

/** A plain thread running the given task (callers mark it daemon and name it). */
public final class DaemonThread extends Thread {
    public DaemonThread(Runnable task) {
        super(task);
    }
}
