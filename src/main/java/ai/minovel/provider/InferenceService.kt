/*
 * Runs model loading and inference for one client that talks to it through a Messenger. The main
 * looper only copies each incoming message's data and starts a coroutine on the IO dispatcher.
 * Generate, infer, benchmark and unload then reply through sendReply, and generation also streams
 * token and text messages before its final reply. The runtimes and configs maps, keyed by model
 * id, are the shared state: load fills both, closeAll empties both, and generate and infer need an
 * entry in each. A PeakMemorySampler watches each load, generation and inference, and
 * MemoryProfileStore records the outcome as a success or a failure.
 */
package ai.minovel.provider

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.Process
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import java.io.File
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import unnamed.ChatMessage
import unnamed.ComputeBackend
import unnamed.InferenceBackend
import unnamed.LoadRequest
import unnamed.LoadStatus
import unnamed.DelegatingLlmRuntime
import unnamed.MemoryProfileStore
import kotlinx.coroutines.sync.Mutex
import unnamed.NumberConversions
import unnamed.PeakMemorySampler
import unnamed.PendingMarkerStore
import unnamed.ModelCatalog
import unnamed.ProviderIpc
import unnamed.SecondaryModelCatalog
import unnamed.CoreHelpers
import unnamed.loadModelAndReport
import unnamed.onServiceCall
import unnamed.BenchWorker

class InferenceService : Service() {
    /**
     * SupervisorJob keeps one failed request coroutine from cancelling the others or the scope;
     * onDestroy cancels them all at once.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val modelLock = Mutex()
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * LinkedHashMap keeps load order, and a reload of the same id removes the entry first, so it
     * moves to the end. It changes together with configs, except in onUnbind, which clears only
     * configs just before the process is killed.
     */
    private val runtimes = LinkedHashMap<String, InferenceBackend>()
    /**
     * Lazy, so the store is built on first use inside a request, when applicationContext is
     * available; a Service has no context while its fields initialise.
     */
    private val tracker by lazy { MemoryProfileStore(applicationContext) }
    /**
     * Holds the LoadRequest each model ended with, carrying the compute actually chosen and its
     * backend summary. Its size counts the loaded models when deciding whether to record a memory
     * profile.
     */
    private val configs = LinkedHashMap<String, LoadRequest>()

    /** The loaded runtimes by model id, read-only, in load order. */
    val sessions: Map<String, InferenceBackend> get() = runtimes
    /**
     * Each incoming message that carries replyTo replaces this, so replies go to the latest
     * sender; a failed send sets it to null.
     */
    private var replyTo: Messenger? = null

    /**
     * Messages are handled on the main thread only to copy data and start coroutines; all the work
     * runs on Dispatchers.IO.
     */
    private val messenger = Messenger(Handler(Looper.getMainLooper()) { message: Message ->
        when (message.what) {
            MSG_LOAD -> {
                // Loads run one at a time under modelLock; the reply says whether memory refused it.
                message.replyTo?.let { replyTo = it }
                // Copied because the Message is recycled once this callback returns, while the
                // coroutine reads the data later.
                val data = Bundle(message.data)
                scope.launch { loadModelAndReport(this@InferenceService, data.getInt("request_id"), { load(it) }, data) }
            }
            MSG_GENERATE -> handleRequest(message) { data -> generate(data) }
            MSG_INFER -> handleRequest(message) { data -> infer(data) }
            MSG_BENCHMARK -> handleRequest(message) { data -> benchmark(data) }
            // Unload ignores the request data apart from request_id.
            MSG_UNLOAD -> handleRequest(message) { closeAll() }
        }
        // Returning true marks every message as handled, including unknown what values, which get
        // no reply.
        true
    })

    private suspend fun benchmark(bundle: Bundle): Bundle {
        // Only a runtime for model_id is required here, not a config.
        if (runtimes[bundle.getString("model_id")] == null) {
            error("Embedding engine is not prepared")
        }
        val sampler = PeakMemorySampler(scope)
        sampler.start()
        try {
            // The benchmark always fails before anything is measured.
            val benchmark: NativeEmbeddingBenchmark = throw IllegalStateException("Embedding benchmark is unavailable")
            val result = Bundle()
            val peakPssMb = sampler.stop()
            result.putString(
                "benchmark",
                json.encodeToString(NativeEmbeddingBenchmark.serializer(), benchmark.copy(peakPssMb = peakPssMb)),
            )
            return result
        } finally {
            // Stops the sampler on every exit, including the exception thrown above.
            sampler.stop()
        }
    }

    private suspend fun closeAll(): Bundle {
        // Both maps are emptied before any close runs, so a runtime is gone from the maps even if
        // its close throws; a throwing close ends the loop, and handleRequest turns it into
        // MSG_ERROR.
        configs.clear()
        val closing = runtimes.values.toList()
        runtimes.clear()
        for (runtime in closing) {
            runtime.close()
        }
        val result = Bundle()
        result.putBoolean("closed", true)
        return result
    }

    private suspend fun infer(bundle: Bundle): Bundle {
        // A missing model_id becomes the empty id, which then has to match a loaded model to pass
        // the lookups below.
        val modelId = bundle.getString("model_id") ?: ""
        val config = configs[modelId] ?: error("inference runtime is not prepared")
        val runtime = runtimes[modelId] ?: error("inference runtime is not loaded")
        // The payload must be a JSON object; a missing, malformed or non-object payload throws and
        // ends as MSG_ERROR.
        val payload = json.decodeFromString(JsonElement.serializer(), bundle.getString("payload") ?: "").jsonObject
        val sampler = PeakMemorySampler(scope)
        sampler.start()
        try {
            val result = runtime.infer(payload, modelId)
            val peakPssMb = sampler.stop()
            // Memory profiles are only recorded while a single model is loaded.
            if (configs.size == 1) {
                // A peak of 0 or less counts as no measurement and is not recorded.
                if (peakPssMb > 0) {
                    tracker.record(config, peakPssMb, true)
                }
            }
            // Only the file's path crosses the Messenger, so the body's size does not enter the
            // Binder message; the file is not deleted here.
            val file = File.createTempFile("inference-result-", ".inference.tmp", cacheDir)
            file.writeText(result.body)
            val reply = Bundle()
            reply.putString("result_path", file.absolutePath)
            reply.putString("content_type", result.contentType)
            reply.putInt("status_code", result.statusCode)
            CoreHelpers.writeTaskMetrics(reply, result.metrics)
            reply.putString("usage", result.usage.toString())
            ProviderIpc.putDiagnostics(reply, result.diagnostics)
            reply.putInt("peak_pss_mb", peakPssMb)
            return reply
        } catch (exception: Throwable) {
            sampler.stop()
            if (ProviderIpc.shouldRecordFailure(exception)) {
                val store = tracker
                // The peak seen so far is narrowed to Int with toIntSaturated, and a negative
                // result is stored as 0.
                val peakPssMb = NumberConversions.toIntSaturated(sampler.currentPeak.get())
                store.record(config, if (peakPssMb < 0) 0 else peakPssMb, false)
            }
            throw exception
        }
    }

    private suspend fun generate(bundle: Bundle): Bundle {
        val modelId = bundle.getString("model_id") ?: ""
        val config = configs[modelId] ?: error("inference model is not prepared")
        val runtime = runtimes[modelId] ?: error("inference runtime is not loaded")
        Log.i("OmperaInference", "IPC generation received")
        // messages must be a JSON array of objects; a missing role or content becomes an empty
        // string, while a non-primitive value throws.
        val element = json.decodeFromString(JsonElement.serializer(), bundle.getString("messages") ?: "")
        val messages = element.jsonArray.map { item ->
            val message = item.jsonObject
            ChatMessage(
                message["role"]?.jsonPrimitive?.content ?: "",
                message["content"]?.jsonPrimitive?.content ?: "",
            )
        }
        val requestId = bundle.getInt("request_id")
        val sampler = PeakMemorySampler(scope)
        sampler.start()
        try {
            val startedAt = SystemClock.elapsedRealtimeNanos()
            // 0 means no text yet; compareAndSet lets only the first text callback store its time,
            // even if callbacks run on different threads.
            val firstTextAt = AtomicLong(0L)
            val result = runtime.generate(
                modelId,
                messages,
                bundle.getString("tools"),
                bundle.getInt("max_tokens"),
                { token: String ->
                    sendReply(MSG_TOKEN, requestId, Bundle().apply { putString("token", token) })
                },
                { text: String ->
                    firstTextAt.compareAndSet(0L, SystemClock.elapsedRealtimeNanos())
                    sendReply(MSG_TEXT, requestId, Bundle().apply { putString("text", text) })
                },
            )
            val finishedAt = SystemClock.elapsedRealtimeNanos()
            val peakPssMb = sampler.stop()
            Log.i("OmperaInference", "Generation completed: ${result.metrics.generatedTokens} tokens")
            // Memory profiles are only recorded while a single model is loaded.
            if (configs.size == 1) {
                if (peakPssMb > 0) {
                    tracker.record(config, peakPssMb, true)
                }
            }
            val reply = Bundle()
            val metrics = result.metrics
            // Nanoseconds to milliseconds: started at 1_000_000_000 and finished at 3_500_000_000
            // gives 2500.0 ms of wall time around runtime.generate.
            val workerTimeMs = (finishedAt - startedAt) / 1E06
            // With no text callback the 0 stays, and first_text_ms is reported as 0.0.
            val firstText = firstTextAt.get().takeIf { it > 0L }
            val firstTextMs = if (firstText != null) (firstText - startedAt) / 1E06 else 0.0
            reply.putBoolean("has_provider_metrics", true)
            reply.putDouble("ttft_ms", metrics.ttftMs)
            reply.putLong("prompt_tokens", metrics.promptTokens)
            reply.putDouble("prefill_tps", metrics.prefillTps)
            reply.putLong("generated_tokens", metrics.generatedTokens)
            reply.putDouble("decode_tps", metrics.decodeTps)
            reply.putDouble("worker_time_ms", workerTimeMs)
            reply.putDouble("first_text_ms", firstTextMs)
            reply.putInt("peak_pss_mb", peakPssMb)
            return reply
        } catch (exception: Throwable) {
            sampler.stop()
            if (ProviderIpc.shouldRecordFailure(exception)) {
                val store = tracker
                val peakPssMb = NumberConversions.toIntSaturated(sampler.currentPeak.get())
                store.record(config, if (peakPssMb < 0) 0 else peakPssMb, false)
            }
            throw exception
        }
    }

    private suspend fun load(bundle: Bundle): Bundle {
        // Throws ClassCastException unless the application is a BenchApplication.
        application as BenchApplication
        val modelId = bundle.getString("model_id") ?: ""
        // The catalogs are concatenated in this order, so an id found in both resolves to the
        // ModelCatalog entry.
        val model = (ModelCatalog.models + SecondaryModelCatalog.models).firstOrNull { it.id == modelId }
            ?: error("unknown inference model")
        // A missing or unrecognised compute name gives the same error.
        val compute = runCatching { ComputeBackend.valueOf(bundle.getString("compute") ?: "") }
            .getOrElse { error("invalid inference compute") }
        // A missing context_tokens means 4096, and a missing cpu_threads_override means 0.
        val contextTokens = bundle.getInt("context_tokens", 4096)
        val cpuThreadsOverride = bundle.getInt("cpu_threads_override", 0)
        val request = LoadRequest(model, compute, 1, contextTokens, "", cpuThreadsOverride)
        // Memory is checked before anything is unloaded, so a refused load leaves an already
        // loaded copy of this model in place.
        val memoryError = tracker.checkAvailable(request, bundle.getBoolean("ignore_available_memory_estimate", false))
        if (memoryError != null) {
            throw memoryError
        }
        // Past the check, any existing runtime for this id is closed and forgotten before the new
        // one loads, so a failed reload leaves the model unloaded.
        runtimes.remove(model.id)?.close()
        configs.remove(request.model.id)
        application as BenchApplication
        val runtime = DelegatingLlmRuntime(applicationContext)
        val sampler = PeakMemorySampler(scope)
        sampler.start()
        try {
            // load returns the compute it actually used, and that value, not the requested one,
            // goes into the config and the reply.
            val loadedCompute = runtime.load(request)
            val backendSummary = runtime.backendSummary
            val loaded = request.copy(compute = loadedCompute, backendSummary = backendSummary)
            // Both maps are filled before the count check below, so configs.size includes this
            // model, and 1 means it is the only one loaded.
            runtimes[request.model.id] = runtime
            configs[request.model.id] = loaded
            val peakPssMb = sampler.stop()
            // Memory profiles are only recorded while a single model is loaded.
            if (configs.size == 1) {
                if (peakPssMb > 0) {
                    tracker.record(loaded, peakPssMb, true)
                }
            }
            val reply = Bundle()
            reply.putString("compute", loadedCompute.name)
            reply.putString("backend_summary", runtime.backendSummary)
            ProviderIpc.putCapabilities(reply, runtime.capabilities())
            ProviderIpc.putDiagnostics(reply, runtime.diagnostics())
            reply.putInt("peak_pss_mb", peakPssMb)
            return reply
        } catch (exception: Throwable) {
            val peakPssMb = sampler.stop()
            // Close errors are swallowed so that the load's own exception is the one rethrown.
            try {
                runtime.close()
            } catch (ignored: Throwable) {
            }
            if (ProviderIpc.shouldRecordFailure(exception)) {
                // The failure is recorded against the request as asked, not against a loaded
                // config.
                tracker.record(request, if (peakPssMb < 0) 0 else peakPssMb, false)
            }
            throw exception
        }
    }

    /**
     * Copies the data, remembers the reply target and starts handler on the service scope, so the
     * main looper returns at once.
     */
    private fun handleRequest(message: Message, handler: suspend (Bundle) -> Bundle) {
        val data = Bundle(message.data)
        val requestId = data.getInt("request_id")
        message.replyTo?.let { replyTo = it }
        scope.launch {
            try {
                // Each request gets exactly one MSG_RESULT or MSG_ERROR carrying its request_id,
                // and any Throwable becomes MSG_ERROR. Requests run one at a time with the loads,
                // so no runtime is replaced or closed while another request uses it.
                sendReply(MSG_RESULT, requestId, modelLock.withLock { handler(data) })
            } catch (exception: Throwable) {
                // Also reached by CancellationException when onDestroy cancels the scope.
                sendReply(MSG_ERROR, requestId, Bundle().apply {
                    putString("error", exception.message ?: exception.toString())
                })
            }
        }
    }

    fun sendReply(what: Int, requestId: Int, data: Bundle) {
        // request_id is written into data even when no client is known; with no replyTo the reply
        // is dropped.
        data.putInt("request_id", requestId)
        val target = replyTo ?: return
        try {
            val message = Message.obtain(null, what)
            message.data = data
            target.send(message)
        } catch (exception: RemoteException) {
            // Later replies are discarded until another incoming message brings a replyTo.
            replyTo = null
        }
    }

    /** A new load step in this process goes to the client as MSG_PROGRESS {phase, detail}, outside any request (BenchWorker job 6). */
    fun onProviderStateChanged(status: LoadStatus) {
        BenchWorker(this, null, 6).invoke(status, null)
    }

    override fun onBind(intent: Intent): IBinder = messenger.binder

    override fun onCreate() {
        super.onCreate()
        scope.launch { onServiceCall(1) }
    }

    override fun onDestroy() {
        // Cancels every coroutine launched in scope, including running requests and loads.
        scope.cancel()
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent): Boolean {
        val markers = PendingMarkerStore(applicationContext)
        // commit writes synchronously, so the cleared markers are stored before killProcess below
        // ends the process.
        synchronized(PendingMarkerStore.lock) {
            PendingMarkerStore.cleared = true
            markers.preferences.edit()
                .remove("pending")
                .remove("pending_process")
                .remove("pending_pid")
                .remove("pending_at")
                .commit()
        }
        // Runtimes are not closed one by one here; killing the process ends them.
        configs.clear()
        stopSelf()
        Process.killProcess(Process.myPid())
        // Returning false means onRebind is not called for a later bind.
        return false
    }

    companion object {
        /** Closes every loaded runtime of [service] (the unload request's work); its reply data. */
        @JvmStatic
        suspend fun closeAllRuntimes(service: InferenceService): Bundle = service.closeAll()

        /** The generate request's work on [service], as its Java continuation calls it. */
        @JvmStatic
        suspend fun generateChat(service: InferenceService, bundle: Bundle): Bundle = service.generate(bundle)

        // Requests, as InferenceProcessClient sends them.
        const val MSG_LOAD = 2
        const val MSG_GENERATE = 3
        const val MSG_INFER = 4
        const val MSG_UNLOAD = 5
        const val MSG_BENCHMARK = 6

        // Replies: a load phase (not a reply), streamed tokens and text, then one result or error.
        const val MSG_PROGRESS = 101
        const val MSG_TOKEN = 102
        const val MSG_TEXT = 103
        const val MSG_RESULT = 104
        const val MSG_ERROR = 105
    }
}
