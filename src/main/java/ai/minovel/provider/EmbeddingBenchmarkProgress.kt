/*
 * Serializable snapshot of an embedding benchmark run: timing samples, expected sample total and
 * finished measurements.
 */
package ai.minovel.provider

import kotlinx.serialization.Serializable

/**
 * coldLoadMs and peakPssMb fall back to zero when absent.
 */
@Serializable
data class EmbeddingBenchmarkProgress(
    val kind: String,
    val samplesMs: List<Double>,
    val totalSamples: Int,
    val completed: List<EmbeddingMeasurement>,
    val coldLoadMs: Double = 0.0,
    val peakPssMb: Int = 0,
)
