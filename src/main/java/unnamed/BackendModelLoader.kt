/*
 * Selects a compute backend for a model variant by self-testing candidates, installs the variant
 * into ModelStore, loads it and generates text; the same class also serves as an LlmCallback that
 * streams tokens into holders owned by the caller. The two constructors fill the same fields with
 * different types, and each method casts to the type its own role needs. In the Context role,
 * runBenchmark first calls prepareVariant and then self-tests or loads a backend, and generate
 * needs a JalviMexLlm that loadIntoMemory has already opened. The callback methods work only on an
 * object built with the GenerationControl constructor.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.SystemClock
import androidx.core.content.edit
import com.jalvimex.sdk.bean.ModelPullInput
import java.io.File
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.pytorch.executorch.extension.llm.LlmCallback
import org.pytorch.executorch.extension.llm.LlmModule
import unnamed.CoroutineUtils.ensureFreeSpace

class BackendModelLoader : LlmCallback, LlamaEngine {
    /**
     * Each field's type depends on the constructor: for example, this holds a Context in the
     * engine role and a GenerationControl in the callback role, so a cast from the other role
     * throws ClassCastException.
     */
    private val contextOrControl: Any
    private val backendPrefsOrClock: Any
    private val variantPrefsOrOutput: Any
    private val guardOrSink: Any
    private var statusOrStats: Serializable
    private var modelInfoOrCount: Any? = null
    private var tokenLimit = 0
    private var backendOrModule: Any? = null
    private var metricsOrError: Any? = null

    /**
     * Engine role: opens two private preference files and a crash guard, and starts with an empty
     * summary.
     */
    constructor(context: Context) {
        contextOrControl = context
        backendPrefsOrClock = context.getSharedPreferences("backend_selection", Context.MODE_PRIVATE)
        variantPrefsOrOutput = context.getSharedPreferences("jalvimex_model_variants", Context.MODE_PRIVATE)
        guardOrSink = BackendCrashGuard(context)
        statusOrStats = ""
    }

    /**
     * Callback role: every argument is a mutable holder owned by the caller, and the callbacks
     * below write into those holders in place.
     */
    constructor(
        control: GenerationControl,
        firstTokenAt: Ref.LongRef,
        output: StringBuilder,
        sink: (Any?) -> Any?,
        tokenCount: AtomicInteger,
        tokenLimit: Int,
        module: LlmModule,
        stats: Ref.ObjectRef<String?>,
        error: Ref.ObjectRef<String?>,
    ) {
        contextOrControl = control
        backendPrefsOrClock = firstTokenAt
        variantPrefsOrOutput = output
        guardOrSink = sink
        modelInfoOrCount = tokenCount
        this.tokenLimit = tokenLimit
        backendOrModule = module
        statusOrStats = stats
        metricsOrError = error
    }

    /**
     * This is a String only in the engine role; in the callback role the field holds a Ref.
     */
    override val backendSummary: String get() = statusOrStats as String
    override val metrics: BenchMetrics? get() = metricsOrError as BenchMetrics?

    override suspend fun cancel() {}
    /**
     * Closes the native model only if one is open, then clears all load state, so calling it with
     * nothing loaded just resets fields.
     */
    override suspend fun unload() { (backendOrModule as? JalviMexLlm)?.close(); modelInfoOrCount = null; backendOrModule = null; tokenLimit = 0; metricsOrError = null }

    /**
     * A fixed backend gets one self-test, and a failed test throws an error that carries the
     * probe's message. AUTO instead checks a cached winner and then probes all candidates.
     */
    override suspend fun runBenchmark(request: LoadRequest): ComputeBackend {
        val backendPrefs = backendPrefsOrClock as SharedPreferences
        NativeRuntime.initialize(contextOrControl as Context)
        prepareVariant(request.model)
        if (request.compute != ComputeBackend.AUTO) {
            val probe = selfTestBackend(request, request.compute)
            metricsOrError = probe.metrics ?: error("${request.compute.displayName} self-test failed: ${probe.error}")
            statusOrStats = "Self-test: ${probe.describe()}"
            return request.compute
        }

        // QAIRT variants are tried only on NPU; all other runtimes try GPU and then CPU.
        val candidates = if (request.model.runtime == ModelRuntime.JALVIMEX_QAIRT) listOf(ComputeBackend.NPU) else listOf(ComputeBackend.GPU, ComputeBackend.CPU)
        // The key combines SoC, model id, context size and a fixed suffix, so a change in any of
        // them misses the cache.
        val key = "${Build.SOC_MODEL}:${request.model.id}:ctx-${request.contextTokens}:jalvimex-0.3.17-compat-v5-quality-gate"
        // Unknown enum names and backends outside the candidate list count as no cache.
        val cached = backendPrefs.getString(key, null)
            ?.let { runCatching { ComputeBackend.valueOf(it) }.getOrNull() }
            ?.takeIf { it in candidates }
        // A cached winner is tested again, and if it fails its entry is removed and a full probe
        // runs.
        if (cached != null) {
            val probe = selfTestBackend(request, cached)
            if (probe.metrics != null) {
                metricsOrError = probe.metrics
                statusOrStats = "Cached winner; ${probe.describe()}"
                return cached
            }
            backendPrefs.edit { remove(key) }
        }

        // Holds the description of every probe, passing or failing, for both the summary and the
        // failure message.
        val skipped = mutableListOf<String>()
        if (request.model.runtime != ModelRuntime.JALVIMEX_QAIRT) {
            skipped += "NPU — skipped: portable GGUF runtime disables the experimental Hexagon backend; choose the exact QAIRT variant for a compatible SoC"
        }
        val probes = mutableListOf<BackendProbe>()
        for (target in candidates) {
            val probe = selfTestBackend(request, target)
            skipped += probe.describe()
            if (probe.metrics != null) probes += probe
        }
        // minByOrNull keeps the first of equal minimums, so a tie goes to the earlier candidate,
        // GPU before CPU.
        val winner = probes.minByOrNull { it.estimatedSeconds() }
            ?: error("No backend passed a real generation self-test: ${skipped.joinToString("; ")}")
        loadIntoMemory(request.copy(backend = winner.backend))
        // The winner is stored only after loading it succeeded.
        backendPrefs.edit { putString(key, winner.backend.name) }
        metricsOrError = winner.metrics
        statusOrStats = "Auto winner: ${winner.backend.displayName}; ${skipped.joinToString("; ")}"
        return winner.backend
    }

    override suspend fun generate(
        messages: List<ChatMessage>,
        systemPrompt: String?,
        maxTokens: Int,
        session: () -> Any?,
        onToken: (Any?) -> Any?,
    ): GenerationResult = withContext(Dispatchers.IO) {
        // Fails unless loadIntoMemory has opened a model.
        val llm = backendOrModule as? JalviMexLlm ?: error("model is not loaded")
        // Each turn goes on its own line after its role; the reply follows "assistant:".
        val prompt = buildString {
            if (!systemPrompt.isNullOrEmpty()) append("system: ").append(systemPrompt).append('\n')
            messages.forEach { append(it.role).append(": ").append(it.content).append('\n') }
            append("assistant:")
        }
        val text = StringBuilder()
        // For each piece, the text is appended and session is invoked before onToken. The result
        // pairs the full text with the native timing profile.
        val profile = llm.generate(prompt, maxTokens) { piece ->
            text.append(piece)
            session.invoke()
            onToken.invoke(piece)
        }
        GenerationResult(text.toString(), BenchMetrics(profile.ttftMs, profile.promptTokens, profile.prefillTps, profile.generatedTokens, profile.decodeTps))
    }

    /**
     * If unload throws, the references are dropped without closing, so this call itself never
     * fails.
     */
    suspend fun resetQuietly() {
        try {
            unload()
        } catch (error: Throwable) {
            modelInfoOrCount = null
            backendOrModule = null
            tokenLimit = 0
        }
    }

    /**
     * Returns early when the install exists and the preferences record this exact variant id.
     * Otherwise it removes the stale install, fetches and pulls the variant again, and records it.
     */
    suspend fun prepareVariant(variant: RuntimeModel) {
        val context = contextOrControl as Context
        val variantPrefs = variantPrefsOrOutput as SharedPreferences
        val installId = variant.installId()
        val key = "variant:$installId"
        val existing = withContext(Dispatchers.IO) { ModelStore.findPaths(installId) }
        val storedModelId = variantPrefs.getString(key, null)
        if (existing != null && storedModelId == variant.id) return
        if (existing != null) {
            val code = withContext(Dispatchers.IO) { ModelStore.remove(installId) }
            // A nonzero removal code stops the whole replacement with IllegalStateException.
            check(code == 0) { "cannot replace stale JalviMex model variant (code $code)" }
            variantPrefs.edit { remove(key) }
        }
        // A variant whose installId differs from its familyId replaces the base family install and
        // downloads its own artifacts; otherwise the repository is pulled from a hub by name.
        if (installId != variant.familyId) {
            val baseModelId = variant.familyId
            val basePaths = withContext(Dispatchers.IO) { ModelStore.findPaths(baseModelId) }
            if (basePaths != null) {
                withContext(Dispatchers.IO) { ModelStore.remove(baseModelId) }
            }
        }
        LoadingStatus.state.update { LoadStatus("Loading model", variant.displayName) }
        val downloaded: Map<String, File> =
            if (installId != variant.familyId) ModuleDownloader(context).fetchArtifacts(variant) else emptyMap()
        if (downloaded.isNotEmpty()) {
            val sourceFile = downloaded.values.first()
            // Reserve 256 MiB on top of the larger of the two size estimates.
            val needed = maxOf(variant.totalArtifactSize, variant.requiredBytes()) + 268_435_456L
            val sourceDir = requireNotNull(sourceFile.parentFile) { "JalviMex source directory is unavailable" }
            ensureFreeSpace(context, sourceDir, needed, "import of ${variant.displayName}")
        }
        val repository = if (downloaded.isEmpty()) variant.modelName else null
        // Downloaded files are imported from the local file system; otherwise QAIRT variants use
        // AUTO and others use HUGGINGFACE.
        val pullSource = if (downloaded.isEmpty()) {
            if (variant.runtime == ModelRuntime.JALVIMEX_QAIRT) Hub.AUTO else Hub.HUGGINGFACE
        } else {
            Hub.LOCALFS
        }
        val localDir = downloaded.values.firstOrNull()?.parentFile?.absolutePath
        val input = ModelPullInput(installId, repository, pullSource, localDir, variant.chipset, variant.id)
        var completed = false
        // Collection lasts until the bridge ends the flow, and any finished event marks the import
        // done.
        channelFlow { JalvimexBridge.pull(input, this) }
            .flowOn(Dispatchers.IO)
            .collect { event ->
                LoadingStatus.showPull(variant, event)
                if (event.finished) completed = true
            }
        // A flow that closes without a finished event fails the import.
        require(completed) { "model import ended without a completion event" }
        // Only a local import goes through the size and hash checks.
        if (downloaded.isNotEmpty()) {
            importGguf(variant, installId, downloaded)
        }
        // The preference is written last, so an interrupted import leaves no record and the next
        // call reinstalls.
        variantPrefs.edit { putString(key, variant.id) }
    }

    /**
     * AUTO must already be resolved. It unloads first so that only one native model is open, and
     * records the model only after open succeeds.
     */
    suspend fun loadIntoMemory(request: LoadRequest) {
        require(request.compute != ComputeBackend.AUTO) { "AUTO must be resolved before loading the model" }
        unload()
        LoadingStatus.state.update { LoadStatus("Loading into memory", request.model.displayName) }
        val installId = request.model.installId()
        val paths = withContext(Dispatchers.IO) { ModelStore.findPaths(installId) }
            ?: error("downloaded model paths are unavailable")
        backendOrModule = withContext(Dispatchers.IO) { JalviMexLlm.open(paths, request.compute, request.contextTokens) }
        modelInfoOrCount = request.model
    }

    suspend fun selfTestBackend(request: LoadRequest, backend: ComputeBackend): BackendProbe {
        val nativeChatGuard = guardOrSink as BackendCrashGuard
        // A quarantined pair is reported as failed without running anything native.
        if (nativeChatGuard.isQuarantined(request, backend)) {
            return BackendProbe(backend, null, "isolated after a previous native crash on this phone")
        }

        // The pending mark brackets the test; if the process dies inside native code, finally
        // never runs and the mark stays set.
        nativeChatGuard.markPending(request, backend)
        LoadingStatus.state.update { LoadStatus("Self-test acceleration", "${backend.displayName}: load + real generation") }
        return try {
            val value = withTimeout(120_000L) {
                SelfTest.measure(this@BackendModelLoader, request, backend)
            }
            BackendProbe(backend, value, null)
        } catch (error: TimeoutCancellationException) {
            resetQuietly()
            BackendProbe(backend, null, "timeout 120s")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            resetQuietly()
            // The error text is flattened to one line and cut to 180 characters for the summary.
            BackendProbe(
                backend,
                null,
                (error.message ?: error::class.java.simpleName).replace('\n', ' ').take(180),
            )
        } finally {
            nativeChatGuard.clearPending(request, backend)
        }
    }

    /**
     * Needs exactly one artifact. Its size is checked, and its hash is checked when the store
     * holds a separate copy; the downloads are then deleted.
     */
    suspend fun importGguf(
        variant: RuntimeModel,
        installId: String,
        downloaded: Map<String, File>,
    ) {
        val source = variant.artifacts.singleOrNull() ?: error("JalviMex GGUF import expects exactly one artifact")
        val sourceFile = downloaded[source.fileName] ?: error("downloaded JalviMex source artifact is missing")
        val paths = withContext(Dispatchers.IO) { ModelStore.findPaths(installId) }
            ?: error("imported JalviMex model paths are unavailable")
        val imported = File(paths, source.fileName)
        require(imported.isFile && imported.length() == source.sizeBytes) { "imported JalviMex model has an unexpected size" }
        if (imported.canonicalFile != sourceFile.canonicalFile) {
            require(imported.sha256() == source.sha256) { "SHA-256 mismatch after JalviMex model import" }
            downloaded.values.forEach { it.delete() }
            // File.delete removes a directory only when it is empty, so the parent and grandparent
            // directories disappear only if nothing else is left in them.
            downloaded.values.mapNotNull { it.parentFile }.distinct().forEach { it.delete() }
            downloaded.values.mapNotNull { it.parentFile?.parentFile }.distinct().forEach { it.delete() }
        }
    }

    /**
     * Callback role: stores the native error in the caller's error holder.
     */
    override fun onError(status: Int, message: String) {
        @Suppress("UNCHECKED_CAST")
        (metricsOrError as Ref.ObjectRef<String?>).element = "ExecuTorch error $status: $message"
    }

    /**
     * Empty pieces and pieces that arrive after a stop are ignored. The first kept piece records
     * elapsedRealtime, with 0 meaning not yet set.
     */
    override fun onResult(result: String) {
        val stopRequested = (contextOrControl as GenerationControl).stopRequested
        if (result.isNotEmpty() && !stopRequested.get()) {
            val firstTokenAt = backendPrefsOrClock as Ref.LongRef
            if (firstTokenAt.element == 0L) {
                firstTokenAt.element = SystemClock.elapsedRealtime()
            }
            (variantPrefsOrOutput as StringBuilder).append(result)
            (guardOrSink as (Any?) -> Any?).invoke(result)
            // Stop the native generation once the token budget is reached.
            if ((modelInfoOrCount as AtomicInteger).incrementAndGet() >= tokenLimit) {
                // Example: with tokenLimit 3, the third piece brings the count to 3 and stops the
                // module, and later pieces fail the stop check; with a limit of 0, the first piece
                // already stops it.
                stopRequested.set(true)
                (backendOrModule as LlmModule).stop()
            }
        }
    }

    /**
     * Callback role: keeps the raw native stats string for the caller.
     */
    override fun onStats(stats: String) {
        @Suppress("UNCHECKED_CAST")
        (statusOrStats as Ref.ObjectRef<String?>).element = stats
    }
}

/**
 * Hex SHA-256 of the file's contents, compared with the artifact's expected hash during import.
 */
private fun File.sha256(): String = CoroutineUtils.sha256Hex(this)
