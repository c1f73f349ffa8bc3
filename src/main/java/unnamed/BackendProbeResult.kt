package unnamed

/**
 * One LiteRT-LM backend self-test: its metrics when it passed, otherwise why it failed
 * ([detail]), and whether the backend's optimization cache was ready before the test.
 */
data class BackendProbeResult(
    val backend: ComputeBackend,
    val metrics: BenchMetrics? = null,
    val detail: String? = null,
    val preparedAtStart: Boolean = false,
) {
    /** E.g. "GPU ✓ prefill 120.5, decode 14.2 tok/s (cached optimization)" or "CPU ✗ timeout 480s". */
    fun summary(): String =
        BackendProbe(backend, metrics, detail).describe() + if (preparedAtStart) " (cached optimization)" else ""
}
