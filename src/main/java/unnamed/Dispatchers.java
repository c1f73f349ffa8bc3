package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

/** Renamed kotlinx.coroutines.Dispatchers as the shrunk LiteRT-LM copy reads it: DEFAULT is Dispatchers.Default. */
public final class Dispatchers {
    public static final CoroutineDispatcher DEFAULT = kotlinx.coroutines.Dispatchers.getDefault();

    private Dispatchers() {
    }
}
