package unnamed

/** The entries of an enum (EnumEntries) as a list read by index. */
typealias EnumEntryArray = List<*>
