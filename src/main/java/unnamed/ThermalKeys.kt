package unnamed

/** ThermalKeywords (the zone-key classifier) under the name BenchMonitorLoop uses. */
typealias ThermalKeys = ThermalKeywords
