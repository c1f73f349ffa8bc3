package unnamed

/** Renamed kotlin.jvm.functions.Function2: a two-argument callable (a suspend lambda's invoke(receiver, continuation)). */
typealias Function2Like = (Any?, Any?) -> Any?
