package unnamed

/** Renamed kotlin.coroutines.Continuation: the same type under its short name for this package (Java files import the real one). */
typealias Continuation<T> = kotlin.coroutines.Continuation<T>
