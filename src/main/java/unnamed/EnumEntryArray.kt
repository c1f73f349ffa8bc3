package unnamed

/** The entries of an enum (EnumEntryList) as a list read by index. */
typealias EnumEntryArray = List<*>
