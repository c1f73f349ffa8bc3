package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Renamed kotlinx.coroutines.Dispatchers holder: primary is Dispatchers.Default. */
object DispatcherRegistry {
    @JvmField
    val primary: CoroutineDispatcher = Dispatchers.Default
}
