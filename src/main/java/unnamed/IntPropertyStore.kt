package unnamed

/** A kotlin-metadata flags property (e.g. KmClass::flags): the Int of a node that a flag delegate reads and writes. */
typealias IntPropertyStore = kotlin.reflect.KMutableProperty1<Any?, Int>
