package unnamed;

import kotlinx.coroutines.EventLoopImplBase;

/** Renamed kotlinx.coroutines EventLoopImplPlatform: the library's event loop, run on the thread H() names. */
public abstract class qr extends EventLoopImplBase {
    /** The thread that runs this loop. */
    public abstract Thread H();

    @Override
    protected Thread getThread() {
        return H();
    }
}
