package unnamed

/** kotlin.collections' throwIndexOverflow. */
object IndexChecks {
    @JvmStatic
    fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}

/** The sensor roles a profile names, by their wire names. */
object SensorNames {
    @JvmField
    val catalog: List<String> = ThermalSensor.values().map { it.wire }
}
