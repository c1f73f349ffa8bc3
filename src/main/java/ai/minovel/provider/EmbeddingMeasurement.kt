package ai.minovel.provider

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, samples_ms and reason may be missing and fall back to defaults; kind, status and
 * input_units are required.
 */
@Serializable
data class EmbeddingMeasurement(
    @SerialName("kind") val kind: String,
    @SerialName("status") val status: String,
    @SerialName("samples_ms") val samplesMs: List<Double> = emptyList(),
    @SerialName("input_units") val inputUnits: Double,
    @SerialName("reason") val reason: String = "",
) {
    // Middle element of the sorted samples (upper one for an even count), 0 when there are none.
    fun getMedianMs(): Double = samplesMs.sorted().let { s ->
        if (s.isEmpty()) 0.0
        else s[s.size / 2]
    }
}
