/*
 * Serializable result of a native embedding benchmark: cold load time, per-kind measurements, and
 * peak PSS, which defaults to 0.
 */
package ai.minovel.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NativeEmbeddingBenchmark(
    @SerialName("cold_load_ms") val coldLoadMs: Double,
    @SerialName("measurements") val measurements: List<EmbeddingMeasurement>,
    // Peak PSS in megabytes.
    @SerialName("peak_pss_mb") val peakPssMb: Int = 0,
)
