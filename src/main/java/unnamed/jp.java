package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** Renamed kotlinx.coroutines DisposableHandle (the real interface). */
public interface jp extends DisposableHandle {
}
