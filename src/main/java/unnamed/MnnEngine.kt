/*
 * Adapts the native MNN runtime to LlamaEngine. runBenchmark downloads the model's files, loads
 * config.json natively on CPU or OpenCL GPU, runs one fixed prompt as a self-test and keeps its
 * metrics and summary; generate then submits ChatML prompts to the loaded handle. The handle and
 * the model fields are shared mutable state that release clears, and unload hands the engine to
 * CleanupWorker on the IO dispatcher. A crash guard marks each backend attempt pending before the
 * native work and clears it on success or on any failure, and a backend it has quarantined is
 * refused up front.
 */
package unnamed

import ai.minovel.provider.MnnBridge
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

/** Adapter for the MNN LLM runtime. */
class MnnEngine(@JvmField internal val context: Context) : LlamaEngine {
    /**
     * Zero means no model is loaded; generate checks it and release resets it.
     */
    @JvmField internal var nativeHandle: Long = 0L
    @JvmField internal var modelConfig: RuntimeModel? = null
    @JvmField internal var backend: ComputeBackend? = null
    @JvmField internal var threadCount: Int = 0
    override var backendSummary: String = ""
        private set

    /** The self-test metrics; Java (CleanupWorker's release job) clears them. */
    override var metrics: BenchMetrics? = null
    private val crashGuard = BackendCrashGuard(context)
    /**
     * Only read in this file: while true, release skips nativeDestroy but still clears the fields.
     */
    private val nativeReleased = AtomicBoolean(false)

    override suspend fun cancel() = Unit

    override suspend fun unload() {
        withContext(Dispatchers.IO) { CleanupWorker(this@MnnEngine, null, 3).invoke(this, null) }
    }

    override suspend fun runBenchmark(request: LoadRequest): ComputeBackend {
        if (request.model.runtime != ModelRuntime.MNN) throw IllegalArgumentException("not an MNN model")
        // Any requested backend other than GPU runs on the CPU.
        val selectedBackend = if (request.compute == ComputeBackend.GPU) ComputeBackend.GPU else ComputeBackend.CPU
        val files = ModuleDownloader(context).fetchArtifacts(request.model)
        val configFile = files["config.json"]
        check(configFile != null) { "MNN model needs config.json" }
        // The GPU path goes ahead only if libOpenCL.so exists at one of openClLibraryPaths.
        if (selectedBackend == ComputeBackend.GPU && !openClLibraryPaths.any { File(it).exists() }) {
            error("this phone has no OpenCL driver, which MNN needs for the GPU")
        }
        check(!crashGuard.isQuarantined(request, selectedBackend)) {
            "MNN ${selectedBackend.displayName} isolated after a previous native crash on this phone"
        }
        // Marked before any native work; the success path and every catch below clear it again.
        crashGuard.markPending(request, selectedBackend)
        try {
            // Loading and the self-test together get 240 s; on timeout the engine is unloaded and
            // the timeout is rethrown as IllegalStateException.
            val value = withTimeout(240_000L) {
                // Frees any model still held from an earlier load before the new handle replaces
                // it.
                unload()
                val threads = request.cpuThreads(fallback = 4)
                val handle = MnnBridge.nativeLoad(configFile.absolutePath, request.contextTokens, threads, selectedBackend == ComputeBackend.GPU, 48)
                check(handle != 0L) { "MNN native load failed for ${request.model.id}" }
                nativeHandle = handle; modelConfig = request.model; backend = selectedBackend; threadCount = threads
                val prompt = "<|im_start|>user\nPeliculas cuantas puede ver alguien en 2 horas<|im_end|>\n<|im_start|>assistant\n"
                val response = MnnBridge.nativeSubmit(handle, prompt, 48, Utf8TextSink()) ?: error("MNN returned no result")
                response.metrics
            }; metrics = value
            backendSummary = "MNN 3.6.1 · ${if (selectedBackend == ComputeBackend.GPU) "OpenCL GPU" else "CPU ${threadCount} threads"} · prefill ${"%.1f".format(Locale.US, value.prefillTps)}, decode ${"%.1f".format(Locale.US, value.decodeTps)} tok/s"
        } catch (e: TimeoutCancellationException) { runCatching { unload() }; crashGuard.clearPending(request, selectedBackend); throw IllegalStateException("MNN self-test timed out after 240 s") }
        catch (e: CancellationException) { crashGuard.clearPending(request, selectedBackend); throw e }
        catch (e: Throwable) { runCatching { unload() }; crashGuard.clearPending(request, selectedBackend); throw IllegalStateException("MNN ${selectedBackend.displayName} self-test failed: ${(e.message ?: e.javaClass.simpleName).replace('\n', ' ').take(220)}", e) }
        crashGuard.clearPending(request, selectedBackend)
        return selectedBackend
    }

    /**
     * Needs a model loaded by runBenchmark; tokens reach onToken through Utf8TextSink.
     */
    override suspend fun generate(messages: List<ChatMessage>, system: String?, max: Int, session: () -> Any?, onToken: (Any?) -> Any?): GenerationResult = withContext(Dispatchers.IO) {
        // Read once, so the check and the submit use the same handle.
        val handle = nativeHandle
        check(handle != 0L) { "no model is loaded" }
        val config = modelConfig ?: error("no model is loaded")
        val prompt = buildPrompt(config, messages, system)
        val calls = Utf8TextSink(onToken)
        MnnBridge.nativeSubmit(handle, prompt, max, calls) ?: error("MNN returned no result")
    }

    /**
     * Calls nativeDestroy only for a nonzero handle, then resets the fields so generate reports no
     * model until the next runBenchmark.
     */
    private fun release() {
        if (nativeHandle != 0L && !nativeReleased.get()) MnnBridge.nativeDestroy(nativeHandle)
        nativeHandle = 0L
        modelConfig = null
        backend = null
        threadCount = 0
    }

    companion object {
        /** [release] of [engine], as the Java load job (LoadCoroutine) calls it. */
        @JvmStatic fun release(engine: MnnEngine) = engine.release()

        /** Formats the chat, after [system] if given, in the ChatML template (MNN's and ExecuTorch's); models other than the 2507 builds get an empty think block. */
        fun buildPrompt(model: RuntimeModel, messages: List<ChatMessage>, system: String?): String = buildString {
            // With system "S" and one user message "Hi", the result is the system block, then
            // <|im_start|>user\nHi<|im_end|>\n, then the assistant header, plus the empty think
            // block when the model id lacks "2507".
            system?.let { append("<|im_start|>system\n$it<|im_end|>\n") }
            messages.forEach { append("<|im_start|>${it.role}\n${it.content}<|im_end|>\n") }
            append("<|im_start|>assistant\n")
            if (!model.id.contains("2507")) append("<think>\n\n</think>\n\n")
        }

        val openClLibraryPaths = listOf("/vendor/lib64/libOpenCL.so", "/system/vendor/lib64/libOpenCL.so", "/system/lib64/libOpenCL.so")
    }
}
