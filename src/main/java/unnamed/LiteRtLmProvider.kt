/*
 * Runs on-device chat generation through the LiteRT-LM runtime behind the LlamaEngine interface.
 * selectBackend chooses GPU or CPU by running self-tests and stores the winner in shared
 * preferences under a key built from the model, thread count and device build. Each self-test
 * hands this provider to LiteRtCacheWarmup with a per-backend cache directory from cacheDirFor,
 * while prepareEngine builds the native engine in that directory. sendMessage needs a loaded
 * engine: it checks the token budget and roles, opens a fresh native conversation, streams tokens
 * to a callback, then closes it. cancel, unload and prepareEngine read and reset the same engine,
 * conversation and load fields.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.google.ai.edge.litertlm.Conversation
import com.google.ai.edge.litertlm.LiteRtLmJni
import com.google.ai.edge.litertlm.SamplerConfig
import com.google.ai.edge.litertlm.ThinkingConfig
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.math.ceil
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Holds at most one native engine and one live conversation at a time; every load field below is
 * set together by prepareEngine and cleared together by unload.
 */
internal class LiteRtLmProvider(private val context: Context) : LlamaEngine {
    /**
     * Maps a selection cache key to the name of the backend that last passed its self-test.
     */
    private val prefs = context.getSharedPreferences("litertlm_backend_selection", Context.MODE_PRIVATE)
    /**
     * Marks a backend attempt as pending around native work and reports backends that are
     * quarantined.
     */
    private val crashGuard = BackendCrashGuard(context)
    /**
     * Root of all optimization caches; cacheDirFor nests a model-id folder and then a hashed
     * folder under it.
     */
    private val optimizationDir = File(context.filesDir, "litertlm-optimization")
    /**
     * Engine, model, backend, context size and thread count describe the current load, and
     * prepareEngine compares them to decide whether it can reuse it.
     */
    private var engine: LiteRtEngine? = null
    private var conversation: Conversation? = null
    private var modelInfo: RuntimeModel? = null
    private var backend: ComputeBackend? = null
    private var contextSize = 0
    private var cpuThreads = 0
    /**
     * Set by selectBackend and left untouched by unload, so prepareEngine can still find the model
     * file after an unload.
     */
    private var artifactFile: File? = null
    /**
     * Holds the text of the last successful selection, including the probe summaries gathered
     * along the way.
     */
    override var backendSummary = ""; private set
    override var metrics: BenchMetrics? = null; private set

    // LlamaEngine, as DelegatingLlmRuntime calls it, over this provider's own names (their null
    // returns follow throwing Preconditions calls, so the !! never fails).
    override suspend fun runBenchmark(request: LoadRequest): ComputeBackend = selectBackend(request)!!
    override suspend fun generate(messages: List<ChatMessage>, system: String?, max: Int, session: () -> Any?, onToken: (Any?) -> Any?): GenerationResult = sendMessage(messages, system, max, session, onToken)!!

    /** prepareEngine for this provider (LiteRtCacheWarmup calls it so). */
    suspend fun prepareEngine(model: RuntimeModel, backend: ComputeBackend, contextTokens: Int, outputDirectory: File, cpuThreadCount: Int) =
        prepareEngine(this, model, backend, contextTokens, outputDirectory, cpuThreadCount)

    /**
     * An explicit backend gets exactly one self-test, and any failure throws. AUTO first tries the
     * stored winner, or else an already optimized backend, then the remaining ones in GPU-then-CPU
     * order. The first backend that yields metrics is persisted and returned.
     */
    suspend fun selectBackend(request: LoadRequest): ComputeBackend? {
        val model = request.model
        if (model.runtime != ModelRuntime.LITERT_LM) { Preconditions.throwIllegalArgument("not a LiteRT-LM model"); return null }
        // Zero or several artifacts both fall through to the exception.
        val packagedArtifact = ModuleDownloader(context).fetchArtifacts(model).values.singleOrNull()
            ?: run { Preconditions.throwIllegalState("LiteRT-LM model must contain exactly one artifact"); return null }
        artifactFile = packagedArtifact
        val requested = request.compute
        val threads = request.cpuThreads
        if (requested != ComputeBackend.AUTO) {
            // The choice of an explicit backend is never persisted, so a later AUTO selection does
            // not inherit it.
            val result = runSelfTest(request, requested)!!
            val probeMetrics = result.metrics
                ?: throw IllegalStateException("${requested.displayName} self-test failed: ${result.detail}")
            metrics = probeMetrics
            backendSummary = "LiteRT-LM 0.18.0; ${result.summary()}"
            return requested
        }

        // A change to the thread count, the model package or the build fingerprint, such as after
        // a system update, produces a new key, which forces a fresh selection.
        val cacheKey = listOf(
            model.id,
            model.primaryArtifactName,
            model.runtimePackage,
            threads,
            Build.SOC_MODEL,
            Build.FINGERPRINT,
            "litertlm-0.15.0-text-v1",
        ).joinToString(":")
        // Unknown enum names and stored values other than GPU or CPU both count as no stored
        // choice.
        var backendForEvaluation = prefs.getString(cacheKey, null)
            ?.let { name -> runCatching { ComputeBackend.valueOf(name) }.getOrNull() }
            ?.takeIf { it == ComputeBackend.GPU || it == ComputeBackend.CPU }
        // Without a stored choice, a backend whose optimization marker already exists is tried
        // first, with GPU preferred when both are ready.
        if (backendForEvaluation == null) {
            backendForEvaluation = listOf(ComputeBackend.GPU, ComputeBackend.CPU).firstOrNull { compute ->
                isArtifactReady(cacheDirFor(model, compute, threads))
            }
        }
        val notes = mutableListOf<String>()
        // A pass is written with commit, which saves synchronously and returns false on failure. A
        // failed pass removes the key so the stale winner is not preferred next time.
        backendForEvaluation?.let { cachedBackend ->
            val result = runSelfTest(request, cachedBackend)!!
            notes += result.summary()
            if (result.metrics != null) {
                val persisted = prefs.edit().putString(cacheKey, cachedBackend.name).commit()
                if (!persisted) {
                    Preconditions.throwIllegalState("cannot persist LiteRT-LM backend selection")
                    return null
                }
                metrics = result.metrics
                backendSummary = "LiteRT-LM 0.18.0; cached winner; ${result.summary()}"
                return cachedBackend
            }
            prefs.edit().remove(cacheKey).commit()
        }

        // Example: if a cached GPU fails, only CPU is tried here, and the summary lists both probe
        // results in order.
        for (candidate in listOf(ComputeBackend.GPU, ComputeBackend.CPU)) {
            if (candidate == backendForEvaluation) continue
            val result = runSelfTest(request, candidate)!!
            notes += result.summary()
            if (result.metrics != null) {
                val persisted = prefs.edit().putString(cacheKey, candidate.name).commit()
                if (!persisted) {
                    Preconditions.throwIllegalState("cannot persist LiteRT-LM backend selection")
                    return null
                }
                metrics = result.metrics
                backendSummary = "LiteRT-LM 0.18.0; ${candidate.displayName} selected; ${notes.joinToString("; ")}"
                return candidate
            }
        }
        // Reached only when every candidate returned null metrics, so notes hold one entry per
        // attempted backend.
        error("No LiteRT-LM backend passed a real quality and speed self-test: ${notes.joinToString("; ")}")
    }

    /**
     * The checks run in order: tools, loaded state, token budget, roles, then conversation
     * creation. Each request gets its own native conversation, which is always released in
     * finally.
     */
    suspend fun sendMessage(messages: List<ChatMessage>, toolsJson: String?, maxTokens: Int, session: () -> Any?, callback: (Any?) -> Any?): GenerationResult? {
        // Null, blank or an empty JSON array are the only tool values accepted.
        if (!toolsJson.isNullOrBlank() && toolsJson != "[]") {
            Preconditions.throwIllegalArgument("this LiteRT-LM provider variant does not advertise remote tool calling")
            return null
        }
        val eng = engine ?: run { Preconditions.throwIllegalState("LiteRT-LM engine is not loaded"); return null }
        val current = modelInfo ?: run { Preconditions.throwIllegalState("LiteRT-LM model metadata is missing"); return null }
        // Example: maxTokens 0 becomes 1, and a model maxOutputTokens of 0 still allows a single
        // token.
        val requestedOutputTokens = maxTokens.coerceIn(1, current.maxOutputTokens.coerceAtLeast(1))
        val totalContext = contextSize
        if (totalContext <= 0) { Preconditions.throwIllegalArgument("LiteRT context size is not configured"); return null }
        // The output share is capped at half the context; 128 tokens stay in reserve.
        val inputBudget = totalContext - requestedOutputTokens.coerceIn(1, totalContext / 2) - 128
        // Example: a 4096-token context with 1024 requested leaves 4096-1024-128=2944; a request
        // of 3000 is capped at 2048, which leaves 1920; a 256-token context always leaves 0 and
        // throws.
        if (inputBudget <= 0) { Preconditions.throwIllegalArgument("LiteRT context leaves no room for input"); return null }
        // Rough estimate: the larger of code points and half the UTF-8 bytes, plus 8 tokens per message.
        val estimatedInputTokens = messages.sumOf { message ->
            maxOf(
                message.content.codePointCount(0, message.content.length),
                ceil(message.content.toByteArray(Charsets.UTF_8).size / 2.0).toInt(),
            ) + 8
        }
        // Example: "héllo" has 5 code points and 6 UTF-8 bytes, which gives 3, so it counts as
        // 5+8=13 tokens.
        if (estimatedInputTokens > inputBudget) {
            Preconditions.throwIllegalArgument("request is too large for the ${totalContext}-token mobile context; shorten the history")
            return null
        }
        if (messages.isEmpty()) { Preconditions.throwIllegalArgument("messages are empty"); return null }
        // Only the role is trimmed and lowercased, so " User " becomes "user" while the content is
        // kept exactly as given.
        val normalized = messages.map { ChatMessage(it.role.trim().lowercase(Locale.ROOT), it.content) }
        val lastMessage = normalized.last().let { it.role to it.content }
        if (lastMessage.first != "user") { Preconditions.throwIllegalArgument("LiteRT chat request must end with a user message"); return null }
        if (lastMessage.second.isBlank()) { Preconditions.throwIllegalArgument("last user message is empty"); return null }
        val supportedRoles = setOf("system", "user", "assistant")
        if (normalized.any { it.role !in supportedRoles }) {
            Preconditions.throwIllegalArgument("unsupported LiteRT chat role ${normalized.first { it.role !in supportedRoles }.role}")
            return null
        }
        // System messages from any position are joined with blank lines. If they are all blank or
        // absent, the result is null and no system turn is sent.
        val systemInstruction = normalized
            .filter { it.role == "system" }
            .joinToString("\n\n") { it.content }
            .trim()
            .takeIf { it.isNotEmpty() }
        // The last user message is sent separately, so it is not part of the history.
        val history = normalized
            .dropLast(1)
            .filter { it.role != "system" }
            .map { message ->
                when (message.role) {
                    "user" -> MessageSource(
                        Role.USER,
                        MessageContents(listOf(TextPart(message.content))),
                    )
                    "assistant" -> MessageSource(
                        Role.MODEL,
                        MessageContents(listOf(TextPart(message.content))),
                        emptyList(),
                        emptyMap(),
                    )
                    else -> error("unsupported LiteRT history role ${message.role}")
                }
            }
        // No tools are passed, and thinking is switched off through the extra context as well as
        // for the send call below.
        val prompt = Prompt(
            systemInstruction?.let { MessageContents(listOf(TextPart(it))) },
            history,
            SamplerConfig(),
            mapOf("enable_thinking" to false),
        )
        // Creation runs under the engine lock so the native handle cannot be closed or reused by
        // another holder of that lock partway through.
        val conv = synchronized(eng.lock) {
            val handle = eng.handle ?: error("Engine is not initialized.")
            val toolManager = ToolManager(prompt.tools)
            // The native side receives the system turn first, followed by the history in its
            // original order.
            val initialMessages = JsonArrayBuilder().apply {
                prompt.systemInstruction?.let { add(MessageSource(Role.SYSTEM, it).toJson()) }
                prompt.initialMessages.forEach { add(it.toJson()) }
            }.toString()
            val channels = prompt.channels?.let { configured ->
                JsonArrayBuilder().apply {
                    configured.forEach { channel -> add(channel.toJson()) }
                }.toString()
            }
            // An empty array is passed as the tool list, and an unset maxOutputToken is sent as
            // -1.
            val configNative = LiteRtLmJni.nativeCreateConversation(
                handle,
                prompt.samplerConfig,
                initialMessages,
                JsonArrayBuilder().toString(),
                channels,
                Defaults.toJsonObject(prompt.extraContext).toString(),
                false,
                null,
                prompt.chatTemplate,
                null,
                null,
                prompt.prefillPrefaceOnInit,
                prompt.maxOutputToken ?: -1,
                prompt.thinkingConfig,
                prompt.enableResponseFormat,
                prompt.enableSpeculativeDecoding,
            )
            Conversation(
                configNative,
                toolManager,
                prompt.automaticToolCalling,
                prompt.enableResponseFormat,
            )
        }
        // The conversation is stored so cancel can reach it while sending.
        conversation = conv
        val text = StringBuilder()
        return try {
            session.invoke()
            // Each streamed chunk is appended to text and passed on to the callback as it arrives.
            Conversation.sendMessageAsync(
                conv,
                lastMessage.second,
                mapOf("enable_thinking" to false),
                requestedOutputTokens,
                ThinkingConfig(),
            ).collect(TextAppendCollector(text, callback::invoke))
            // If the conversation was closed during the stream, for example by unload, no result
            // is returned.
            if (!conv.open.get()) error("Conversation is not alive.")
            // Example: a time to first token of 0.25 s is reported as 250.0 ms.
            val bench = LiteRtLmJni.nativeConversationGetBenchmarkInfo(conv.nativeHandle)
            GenerationResult(
                text.toString(),
                BenchMetrics(bench.timeToFirstTokenInSecond * 1000.0, bench.lastPrefillTokenCount, bench.lastPrefillTokensPerSecond, bench.lastDecodeTokenCount, bench.lastDecodeTokensPerSecond),
            ).also {
                // The check runs after the result is built, but a zero decode speed throws before
                // the result can be returned.
                require(bench.lastDecodeTokensPerSecond > 0) { "LiteRT-LM returned no tokens" }
            }
        } catch (e: CancellationException) {
            // On cancellation the native process is stopped if the conversation is still open; any
            // failure there is swallowed so the original cancellation is rethrown.
            runCatching {
                val token = conv.open.get()
                check(token) { "Conversation is not alive." }
                LiteRtLmJni.nativeConversationCancelProcess(conv.nativeHandle)
            }
            throw e
        } finally {
            releaseConversation(conv)
        }
    }

    /**
     * Only asks the native side to stop the current conversation and never closes it. It does
     * nothing when no conversation is live, and errors are suppressed.
     */
    override suspend fun cancel() {
        val current = conversation ?: return
        runCatching {
            val open = current.open.get()
            check(open) { "Conversation is not alive." }
            LiteRtLmJni.nativeConversationCancelProcess(current.nativeHandle)
        }
    }

    /**
     * The order matters: generation is stopped first, then the conversation is closed, then the
     * engine is closed, and finally the load fields are reset. artifactFile and backendSummary
     * survive this.
     */
    override suspend fun unload() {
        cancel()
        val currentConversation = conversation
        if (currentConversation != null) {
            runCatching {
                currentConversation.close()
            }
        }
        conversation = null
        val currentEngine = engine
        if (currentEngine != null && currentEngine.handle != null) {
            runCatching {
                currentEngine.close()
            }
        }
        engine = null
        modelInfo = null; backend = null; contextSize = 0; cpuThreads = 0; metrics = null
    }

    /**
     * The identity check keeps a newer conversation stored by a later call from being cleared; the
     * given conversation is closed either way.
     */
    private fun releaseConversation(expected: Conversation) {
        if (conversation === expected) conversation = null
        runCatching { expected.close() }
    }

    /**
     * Unloads even if that throws, then deletes the directory only when it lacks a valid readiness
     * marker.
     */
    suspend fun deleteIfNotReady(directory: File) {
        try { unload() } finally {
            if (!isArtifactReady(directory) && directory.exists()) FileUtils.deleteFile(directory)
        }
    }

    /**
     * The directory name is the SHA-256 hex digest, 64 characters long, of the NUL-joined key.
     * Because the key includes the backend, GPU and CPU caches never share a folder, and model.id
     * is the parent folder.
     */
    fun cacheDirFor(model: RuntimeModel, backend: ComputeBackend, threads: Int): File {
        // Missing build values become empty strings so the key can always be built.
        val soc = Build.SOC_MODEL.orEmpty()
        val fingerprint = Build.FINGERPRINT.orEmpty()
        val key = listOf(
            model.primaryArtifactName,
            model.runtimePackage,
            backend.name,
            threads.toString(),
            ProviderChecks.socKey(soc),
            fingerprint,
        ).joinToString("\u0000")
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(key.toByteArray(Charsets.UTF_8))
            .joinToString("") { byte -> "%02x".format(byte) }
        return File(File(optimizationDir, model.id), digest)
    }

    /** Probes one backend within a 480-second limit while the crash guard marks the attempt as pending. */
    suspend fun runSelfTest(request: LoadRequest, backend: ComputeBackend): BackendProbeResult? {
        // Only GPU and CPU can be probed.
        if (backend != ComputeBackend.GPU && backend != ComputeBackend.CPU) {
            Preconditions.unsupportedValue(backend, "unsupported LiteRT compute ")
            return null
        }
        // A quarantined backend gets a result without metrics, which selection treats as a failure
        // without touching native code.
        if (crashGuard.isQuarantined(request, backend)) {
            return BackendProbeResult(
                backend,
                detail = "isolated after a previous native crash on this phone",
            )
        }
        // Cleared in finally, so the mark stays set only if the process dies mid-probe.
        crashGuard.markPending(request, backend)
        val outputDirectory = cacheDirFor(request.model, backend, request.cpuThreads)
        // Whether the cache was already complete is passed on as allowSlowValidation.
        val preparedAtStart = isArtifactReady(outputDirectory)
        Diagnostics.trace {
            "LiteRT-LM ${backend.name} self-test of ${request.model.id}; optimization ready: $preparedAtStart"
        }
        return try {
            // The limit is 480,000 ms, which is 480 seconds, for the whole warmup and
            // optimization.
            val probeMetrics = withTimeout(480_000L) {
                LiteRtCacheWarmup(
                    runtime = this@LiteRtLmProvider,
                    request = request,
                    backend = backend,
                    cacheDir = outputDirectory,
                    allowSlowValidation = preparedAtStart,
                ).runCacheOptimization()
            }
            BackendProbeResult(
                backend,
                probeMetrics,
                preparedAtStart = preparedAtStart,
            )
        } catch (e: TimeoutCancellationException) {
            // TimeoutCancellationException is itself a CancellationException, so it must be caught
            // first. The partial cache is unloaded and removed before the failure is reported.
            deleteIfNotReady(outputDirectory)
            BackendProbeResult(
                backend,
                detail = "timeout 480s",
                preparedAtStart = preparedAtStart,
            )
        } catch (e: CancellationException) {
            // Any other cancellation propagates without deleting the cache, though the pending
            // mark is still cleared.
            throw e
        } catch (e: Throwable) {
            deleteIfNotReady(outputDirectory)
            // The detail is flattened to one line and cut to 220 characters for the selection
            // summary.
            val message = e.message ?: e.javaClass.simpleName
            BackendProbeResult(
                backend,
                detail = message
                    .replace('\n', ' ')
                    .take(220),
                preparedAtStart = preparedAtStart,
            )
        } finally {
            crashGuard.clearPending(request, backend)
        }
    }

    companion object {
        /**
         * A directory is ready only when the marker is a regular file whose trimmed text matches
         * the version tag exactly. Read errors count as not ready.
         */
        fun isArtifactReady(directory: File): Boolean = File(directory, ".ompera-ready").let {
            it.isFile && runCatching { it.readText().trim() == "litertlm-0.15.0-text-v1" }.getOrDefault(false)
        }

        suspend fun prepareEngine(
            provider: LiteRtLmProvider,
            model: RuntimeModel,
            backend: ComputeBackend,
            contextTokens: Int,
            outputDirectory: File,
            cpuThreadCount: Int,
        ) {
            // The existing engine is reused only when everything matches. Thread count is compared
            // only for CPU, and the engine must still hold a native handle.
            if (
                model == provider.modelInfo &&
                backend === provider.backend &&
                contextTokens == provider.contextSize &&
                (backend != ComputeBackend.CPU || cpuThreadCount == provider.cpuThreads) &&
                provider.engine?.handle != null
            ) {
                return
            }
            // Any previous engine is fully released before a new one is built, so the load fields
            // stay cleared if a later step fails.
            provider.unload()
            // Only selectBackend sets this, so calling this before it fails.
            val modelFile = provider.artifactFile ?: run {
                Preconditions.throwIllegalState("LiteRT-LM artifact is unavailable"); return
            }

            // The parent is the model-id folder, so the cleanup touches only this model's other
            // caches.
            val parent = outputDirectory.parentFile
            val siblings = parent?.listFiles()?.filter { it.isDirectory }.orEmpty()
            // Incomplete sibling optimizations are removed; of the complete ones only the three newest stay.
            siblings.filter {
                it != outputDirectory &&
                    !isArtifactReady(it)
            }.forEach { FileUtils.deleteFile(it) }
            // Example: with five complete siblings, the three most recently modified stay and two
            // are deleted; the current directory is never counted.
            siblings
                .filter { it != outputDirectory && isArtifactReady(it) }
                .sortedByDescending { it.lastModified() }
                .drop(3)
                .forEach { FileUtils.deleteFile(it) }
            // A partial cache left by an interrupted run is cleared before it is reused.
            if (outputDirectory.exists() && !isArtifactReady(outputDirectory)) {
                if (!FileUtils.deleteFile(outputDirectory)) {
                    Preconditions.throwIllegalArgument("cannot clear incomplete LiteRT-LM optimization")
                    return
                }
            }
            // mkdirs returns false when the directory already exists, so isDirectory decides.
            if (!outputDirectory.mkdirs() && !outputDirectory.isDirectory) {
                Preconditions.throwIllegalArgument("cannot create LiteRT-LM optimization directory"); return
            }
            if (!isArtifactReady(outputDirectory)) {
                // The free-space check runs only when optimization is still needed and the model
                // gives a positive estimate.
                val requiredHeadroom = model.estimatedOptimizationBytes
                if (requiredHeadroom > 0L) {
                    // 256 MiB of extra free space on top of the estimated optimization size.
                    StorageGuard.ensureFreeSpace(
                        context = provider.context,
                        directory = outputDirectory,
                        requiredFreeBytes = requiredHeadroom + 268435456L,
                        operation = "optimization of ${model.displayName}",
                    )
                }
            }
            Diagnostics.trace {
                "LiteRT-LM ${backend.name} optimization of ${model.id} in ${outputDirectory.absolutePath}"
            }

            // Any backend other than GPU or CPU is rejected before the flags are touched.
            val backendConfig: BackendConfig = when (backend) {
                ComputeBackend.GPU -> GpuBackendConfig("GPU")
                ComputeBackend.CPU -> CpuBackendConfig(cpuThreadCount)
                else -> {
                    Preconditions.unsupportedValue(backend, "unsupported LiteRT compute ")
                    return
                }
            }
            // The process-wide flags are overridden only while the engine is created and initialized.
            val previousEncode = LiteRtFlags.encodeEnabled
            val previousWarmup = LiteRtFlags.warmupEnabled
            try {
                LiteRtFlags.encodeEnabled = true; LiteRtFlags.warmupEnabled = false
                val loaded = LiteRtEngine(
                    EngineConfig(
                        modelPath = modelFile.absolutePath,
                        backend = backendConfig,
                        maxNumTokens = contextTokens,
                        cacheDir = outputDirectory.absolutePath,
                    )
                )
                // The provider fields are assigned only after initialize succeeds. On failure a
                // half-built engine that has a handle is closed and the error is rethrown.
                try {
                    loaded.initialize()
                    provider.engine = loaded; provider.modelInfo = model; provider.backend = backend
                    provider.contextSize = contextTokens; provider.cpuThreads = cpuThreadCount
                } catch (t: Throwable) {
                    if (loaded.handle != null) runCatching { loaded.close() }
                    throw t
                }
            } finally {
                // The flags are restored on success and failure alike, so other engine creations
                // see the earlier values.
                LiteRtFlags.encodeEnabled = previousEncode; LiteRtFlags.warmupEnabled = previousWarmup
            }
        }
    }


}
