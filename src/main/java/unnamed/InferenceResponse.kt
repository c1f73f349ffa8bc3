package unnamed

import kotlinx.serialization.json.JsonObject

/** The answer to a JSON inference request: body, its content type, usage, task metrics and status. */
data class InferenceResponse(
    val contentType: String,
    val body: String,
    val usage: JsonObject,
    val metrics: TaskMetrics,
    val statusCode: Int,
    val diagnostics: Map<String, String> = emptyMap(),
)
