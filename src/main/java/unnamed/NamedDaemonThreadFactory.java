/*
 * Thread factory that gives every thread the same fixed name and the configured daemon flag;
 * daemon threads do not keep the JVM running once the other threads end.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/** Names its threads and optionally marks them as daemon. */
public final class NamedDaemonThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public NamedDaemonThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread result = new Thread(runnable, name);
        result.setDaemon(daemon);
        return result;
    }
}
