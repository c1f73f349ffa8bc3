package unnamed

/** A CPU cluster class, fastest first. */
enum class CoreCluster {
    BIG,
    MID,
    LITTLE,
}
