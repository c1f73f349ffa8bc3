package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Renamed kotlinx.coroutines IO dispatcher: where blocking reads such as a sensor sample run. */
object BackgroundDispatcher {
    @JvmField
    val INSTANCE: CoroutineDispatcher = Dispatchers.IO
}
