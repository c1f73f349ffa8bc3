package unnamed

import kotlinx.coroutines.sync.Mutex as CoroutineMutex

/** The inference service's load lock: a kotlinx.coroutines Mutex. */
fun Mutex(): CoroutineMutex = CoroutineMutex()
