/*
 * An event loop whose thread is the one passed to its constructor, which getThread returns
 * unchanged.
 */
package unnamed;

import kotlinx.coroutines.EventLoopImplBase;

public final class ThreadHolder extends EventLoopImplBase {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override // EventLoopImplPlatform.getThread
    public final Thread getThread() {
        return this.thread;
    }
}
