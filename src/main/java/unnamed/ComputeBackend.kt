package unnamed

/** The compute unit a model runs on; AUTO lets the engine's self-test pick one. */
enum class ComputeBackend(val displayName: String) {
    AUTO("Auto"),
    CPU("CPU"),
    GPU("GPU"),
    NPU("NPU"),
}
