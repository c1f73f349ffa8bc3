package unnamed

/** Renamed kotlin EnumEntries: the constants of an enum class, as a list. */
typealias EnumEntryList = kotlin.enums.EnumEntries<*>
