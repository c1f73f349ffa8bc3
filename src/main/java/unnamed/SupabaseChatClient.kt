package unnamed

import android.content.Context
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Client of the chat backend at [baseUrl]: builds JSON submissions and POSTs them to a path under
 * the base URL, retrying transient failures. Extension functions add its calls (abortRun, warmUp).
 */
class SupabaseChatClient(
    @JvmField val appContext: Context,
    private val baseUrl: String,
    private val httpClient: OkHttpClient = OkHttpClient(),
) {
    /**
     * The body of one call: the action name, the user's packet, the action's payload and whether
     * the reply is streamed.
     */
    fun buildSubmission(action: String, userPacket: JSONObject, payload: JSONObject, stream: Boolean): JSONObject =
        JSONObject()
            .put("action", action)
            .put("user", userPacket)
            .put("payload", payload)
            .put("stream", stream)

    /**
     * POSTs [submission] as JSON to [path] under the base URL and returns the reply's JSON object
     * (empty for an empty reply). Network errors, 429 and 5xx are retried, 3 attempts in all, 1 s then
     * 2 s apart; any other non-2xx status fails at once with IOException.
     */
    suspend fun postWithRetry(path: String, submission: JSONObject): JSONObject = withContext(Dispatchers.IO) {
        val url = baseUrl.trimEnd('/') + "/" + path.trimStart('/')
        var lastError: IOException? = null
        for (attempt in 0 until 3) {
            if (attempt > 0) delay(1000L * attempt)
            val request = Request.Builder()
                .url(url)
                .post(submission.toString().toRequestBody("application/json".toMediaType()))
                .build()
            val reply = try {
                httpClient.newCall(request).execute().use { response -> response.code to response.body?.string().orEmpty() }
            } catch (e: IOException) {
                lastError = e
                null
            } ?: continue
            val (code, body) = reply
            if (code in 200..299) return@withContext if (body.isBlank()) JSONObject() else JSONObject(body)
            val failure = IOException("HTTP $code: $body")
            if (code != 429 && code < 500) throw failure
            lastError = failure
        }
        throw lastError ?: IOException("POST $path failed")
    }
}
