package unnamed

/** Renamed kotlin KProperty: the property a flag delegate is read or written through. */
typealias PropertyRef = kotlin.reflect.KProperty<*>
