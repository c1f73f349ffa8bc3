/*
 * Loads a llama.cpp model from exactly one downloaded GGUF file, admits it only after a timed CPU
 * self-test, and then answers chat requests through the native bridge. The load path checks the
 * runtime and compute choice, fetches the artifact into modelFile, and runs runSelfTest, which
 * fixes contextTokens and threads. On success it records the metrics, the accepted request and a
 * summary line. Generation needs both modelFile and that accepted request. The crash guard marks
 * each self-test as pending, so a backend quarantined after an earlier failure is refused at once.
 */
package unnamed

import ai.minovel.provider.LlamaCppBridge

import android.content.Context

import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class LlamaCppEngine(private val context: Context) : LlamaEngine {
    @JvmField internal val bridge = LlamaCppBridge(context.applicationInfo.nativeLibraryDir)
    private val guard = BackendCrashGuard(context)
    @JvmField internal val stopped = AtomicBoolean(false)

    // Java (BenchWorker's load job, CleanupWorker's unload job) reads and clears these fields,
    // loadedModel being the catalog model the bridge holds, and clears the self-test metrics.
    @JvmField internal var modelFile: File? = null
    @JvmField internal var contextTokens = 0
    @JvmField internal var threads = 0
    @JvmField internal var loadedModel: RuntimeModel? = null
    override var backendSummary: String = ""
        private set
    override var metrics: BenchMetrics? = null

    /** The load steps this engine shows go to the process-wide loading status. */
    private val progress get() = LoadingStatus.state

    /**
     * Runs the cleanup worker's unload job on the IO dispatcher and returns Unit instead of its
     * result.
     */
    override suspend fun unload() = withContext(Dispatchers.IO) { CleanupWorker(this@LlamaCppEngine, null, 2).invoke(this, null); Unit }

    /** The load that passed its self-test; generate holds its model in the bridge (BenchWorker job 9). */
    private var loaded: LoadRequest? = null

    /**
     * Rejects any model whose runtime is not LLAMA_CPP and any compute choice other than AUTO or
     * CPU.
     */
    suspend fun load(request: LoadRequest): ComputeBackend? {
        if (request.model.runtime != ModelRuntime.LLAMA_CPP) { Preconditions.throwIllegalArgument("not an upstream llama.cpp model"); return null }
        if (request.compute != ComputeBackend.AUTO && request.compute != ComputeBackend.CPU) {
            Preconditions.throwIllegalArgument("this reproducible llama.cpp build currently exposes the compatibility CPU backend")
            return null
        }
        val artifacts = ModuleDownloader(context).fetchArtifacts(request.model)
        // singleOrNull gives null for zero artifacts and for two or more, so both cases take the
        // error path; modelFile is assigned before the self-test and stays set even if that test
        // fails.
        modelFile = artifacts.values.singleOrNull() ?: run {
            Preconditions.throwIllegalState("llama.cpp model must contain exactly one GGUF artifact"); return null
        }
        // The self-test always runs with backend set to CPU, whatever the request asked for.
        val selected = runSelfTest(request.copy(backend = ComputeBackend.CPU)).getOrElse { error ->
            Preconditions.throwIllegalState(error.message, "llama.cpp CPU self-test failed: ")
            return null
        }
        metrics = selected
        loaded = request
        // Integer division drops the remainder, so 8192 tokens shows "8K" and 6000 shows "5K";
        // Locale.US keeps the decimal point in the tok/s figures on every device locale.
        backendSummary = "upstream llama.cpp ${"1d971bba36d535c40477e7bd0e001d600f48d8b2".take(7)} · CPU runtime dispatch · $threads threads · ${request.contextTokens / 1024}K context · prefill %.1f, decode %.1f tok/s".format(Locale.US, selected.prefillTps, selected.decodeTps)
        return ComputeBackend.CPU
    }

    /** LlamaEngine's load-and-self-test: [load] with the request; it throws rather than give null. */
    override suspend fun runBenchmark(request: LoadRequest): ComputeBackend = checkNotNull(load(request))

    override suspend fun generate(messages: List<ChatMessage>, prompt: String?, maxTokens: Int, generation: () -> Any?, onAssistant: (Any?) -> Any?): GenerationResult = withContext(Dispatchers.IO) {
        run {
            // Either check fails until a load has passed its self-test.
            val file = checkNotNull(modelFile) { "llama.cpp model not loaded" }
            // Loads the model with the load's context size and threads unless the bridge holds it so.
            BenchWorker(checkNotNull(loaded), this@LlamaCppEngine, null, 9).invoke(this, null)
            bridge.complete(file.absolutePath, contextTokens, threads, messages, prompt, maxTokens, generation, onAssistant)
        }
    }

    /**
     * Sets the shared stopped flag before asking the bridge to stop.
     */
    override suspend fun cancel() { stopped.set(true); bridge.stop() }

    suspend fun runSelfTest(request: LoadRequest): Result<BenchMetrics> {
        // A variant quarantined after a native crash is refused without running any native code.
        if (guard.isQuarantined(request, ComputeBackend.CPU)) {
            return Result.failure(IllegalStateException("CPU variant isolated after a previous native crash on this device"))
        }
        // finally clears this mark on every return or throw, so it survives only if the process
        // dies during the native benchmark.
        guard.markPending(request, ComputeBackend.CPU)
        progress.update {
            LoadStatus(
                "Self-test llama.cpp",
                "Safe CPU runtime dispatch · ${request.contextTokens / 1024}K",
            )
        }
        return try {
            Result.success(withTimeout(240_000L) {
                val file = checkNotNull(modelFile) { "llama.cpp model not downloaded" }
                // These values are written before the benchmark, so later generate calls reuse the
                // same context size and thread count.
                contextTokens = request.contextTokens
                threads = Runtime.getRuntime().availableProcessors()
                bridge.benchmark(file.absolutePath, contextTokens, threads)
            })
        } catch (error: TimeoutCancellationException) {
            // The self-test outcome is reported even if releasing the runtime fails
            try { unload() } catch (ignored: Throwable) {}
            Result.failure(IllegalStateException("timeout 240s"))
        } catch (error: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates to the caller.
            throw error
        } catch (error: Throwable) {
            try { unload() } catch (ignored: Throwable) {}
            // A null message falls back to the exception's class name; newlines are flattened and
            // the text is cut to 220 characters.
            val message = (error.message ?: error.javaClass.simpleName).replace('\n', ' ').take(220)
            Result.failure(IllegalStateException(message))
        } finally {
            guard.clearPending(request, ComputeBackend.CPU)
        }
    }

}
