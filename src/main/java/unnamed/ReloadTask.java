package unnamed;

import kotlin.jvm.functions.Function1;

/** The load step of a llama.cpp (re)load: the request's model into memory on the given CPU threads. */
public final class ReloadTask implements Function1<LoadStatus, LoadStatus> {
    public final LoadRequest request;
    public final int threads;

    public ReloadTask(LoadRequest request, int threads) {
        this.request = request;
        this.threads = threads;
    }

    @Override
    public LoadStatus invoke(LoadStatus current) {
        return new LoadStatus("Loading into memory",
                request.model.displayName + " \u00b7 llama.cpp CPU \u00b7 " + threads + " threads");
    }
}
