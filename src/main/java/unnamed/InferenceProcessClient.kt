/*
 * Drives a model that runs in a separate service process over Messenger IPC: each request gets an
 * integer id, travels in a Bundle that names replyMessenger, and waits on a CompletableDeferred
 * keyed by that id until the main-looper handler completes it. Binding is lazy: ensureBound takes
 * a mutex and shares one pendingBinding deferred, which the ServiceConnection callbacks complete
 * or fail. When the process goes away, onProcessExited fails every waiting request, clears the
 * maps and ProcessRegistry entries, and sets crashed, so calls fail until load resets it. close
 * unbinds and waits a bounded time for outstanding requests.
 */
package unnamed

import ai.minovel.provider.InferenceService
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.DeadObjectException
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Log
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

class InferenceProcessClient(
    context: Context,
    lifecycle: ClientLifecycle,
    private val callbacks: ModelCallbacks,
    private val config: PlatformPaths,
    private val ignoreMemoryEstimate: Boolean,
) : InferenceBackend {
    /**
     * Set by onServiceConnected and nulled on exit or close; when it is non-null, ensureBound
     * returns at once without locking.
     */
    @Volatile private var remoteMessenger: Messenger? = null
    /**
     * Shared by concurrent ensureBound callers; the connection callbacks complete or fail it and
     * then null it.
     */
    @Volatile private var pendingBinding: CompletableDeferred<Messenger>? = null
    /** Whether the service is bound; Java (BenchWorker's unbind job) reads and clears it. */
    @Volatile @JvmField internal var bound = false
    /**
     * Set by close and reset whenever a new bind starts; while it is true, a process exit neither
     * counts as a crash nor sets lastError.
     */
    @Volatile private var stopping = false
    @Volatile private var ready = false
    /**
     * Counts the sendAndAwait calls whose entries are still in pendingReplies; onProcessExited
     * reports and zeroes it, and close polls it.
     */
    @Volatile private var activeRequests = 0
    /**
     * While true, ensureBound throws before binding; load and a successful connection clear it.
     */
    @Volatile private var crashed = false
    @Volatile private var lastError: InferenceException? = null
    @Volatile private var restartRequested = true
    @JvmField internal val appContext: Context = context.applicationContext
    private val mutex = Mutex()
    internal val requestIdCounter = AtomicInteger(1)
    /**
     * Keyed by request id, each entry a deferred that the reply handler completes; sendAndAwait
     * removes its own entry in its finally block.
     */
    private val pendingReplies = ConcurrentHashMap<Int, CompletableDeferred<Bundle>>()
    /**
     * Holds only generations still running, so streamed pieces find the right caller's buffer and
     * callbacks.
     */
    private val pendingStreams = ConcurrentHashMap<Int, PendingGeneration>()
    private val pendingResults = ConcurrentHashMap<Int, Any>()
    /**
     * Replies are handled on the main looper. A reply whose request is no longer awaited (timed
     * out or already removed) is kept in pendingResults until the process exits or shuts down.
     */
    private val replyMessenger =
        Messenger(
            Handler(Looper.getMainLooper()) { message ->
                val requestId = message.data.getInt("request_id")
                // Stream messages are handled first, so token, text and progress messages never
                // complete a pending reply.
                if (receiveStream(message)) return@Handler true
                val pending = pendingReplies[requestId]
                if (pending != null) {
                    // An error message fails the waiter with the service's error text, or
                    // "inference failed" when none is given; any other message completes it with
                    // the whole reply bundle.
                    if (message.what == InferenceService.MSG_ERROR) pending.completeExceptionally(InferenceException(message.data.getString("error") ?: "inference failed")) else pending.complete(message.data)
                } else {
                    pendingResults[requestId] = message.data
                }
                true
            },
        )
    /** Streamed pieces of a generation go to its caller's callbacks while the call waits. */
    private fun receiveStream(message: Message): Boolean {
        // Null once the generation has returned; the safe calls then drop the piece, but the
        // message still counts as handled.
        val stream = pendingStreams[message.data.getInt("request_id")]
        when (message.what) {
            InferenceService.MSG_TOKEN -> stream?.session?.invoke()
            InferenceService.MSG_TEXT -> message.data.getString("text")?.let { text ->
                stream?.text?.append(text)
                stream?.callback?.invoke(text)
            }
            // Progress messages are consumed and ignored.
            InferenceService.MSG_PROGRESS -> Unit
            else -> return false
        }
        return true
    }

    /** The binding's connection; Java (BenchWorker's unbind job) unbinds it. */
    @JvmField internal val serviceConnection: ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName?,
                binder: IBinder?,
            ) {
                // A null binder yields no messenger, which fails the pending binding below.
                val messenger = binder?.let(::Messenger)
                remoteMessenger = messenger
                bound = messenger != null
                if (messenger != null) {
                    // Resolved once per connection; it stays 0 when the process is not found, and
                    // then no pid is registered.
                    servicePid = findServicePid()
                    // The model process's threads are pinned and sampled by this pid (BenchWorker job 0, ProcStatSampler).
                    if (servicePid > 0) ProcessRegistry.pids[callbacks] = servicePid
                    ProcessRegistry.entries[callbacks] = this@InferenceProcessClient
                    // Wakes every ensureBound caller waiting on this binding.
                    pendingBinding?.complete(messenger)
                    crashed = false
                    lastError = null
                } else {
                    pendingBinding?.completeExceptionally(
                        InferenceException("isolated service returned no messenger"),
                    )
                }
                // Cleared on either outcome, so the next ensureBound that finds no messenger
                // starts a fresh bind.
                pendingBinding = null
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                // A disconnect and a dead binding take the same exit path.
                onProcessExited()
            }

            override fun onBindingDied(name: ComponentName?) {
                onProcessExited()
            }

            override fun onNullBinding(name: ComponentName?) {
                // The specific null-binding error reaches waiters before onProcessExited fails
                // them with its generic exit error.
                pendingBinding?.completeExceptionally(InferenceException("inference process binding is null"))
                pendingBinding = null
                onProcessExited()
            }
        }

    override var metrics: BenchMetrics? = null
        private set

    override var taskMetrics: TaskMetrics? = null
        private set

    private val loadedModelIds = ConcurrentHashMap.newKeySet<String>()

    private fun onProcessExited() {
        // Makes repeated callbacks harmless: after onServiceDisconnected marks a crash with
        // nothing in flight, a following onBindingDied returns here.
        if (crashed && activeRequests == 0) return
        val failedRequests = activeRequests
        activeRequests = 0
        // An exit during close leaves crashed false, so a later call may bind again instead of
        // failing.
        crashed = !stopping
        if (bound) {
            // Wrapped in runCatching because the binding may already be gone when the process
            // dies.
            runCatching { appContext.unbindService(serviceConnection) }
        }
        bound = false
        remoteMessenger = null
        ProcessRegistry.entries.remove(callbacks)
        ProcessRegistry.pids.remove(callbacks)
        loadedModelIds.clear()
        val exitException =
            InferenceException("inference process exited", failedRequests)
        if (!stopping) lastError = exitException
        // The copy carries servicePid, so the exit reader can look up that exact process.
        if (!stopping) readExit(InferenceException(exitException.message, failedRequests, servicePid))
        pendingBinding?.completeExceptionally(exitException)
        pendingBinding = null
        // Waiters fail with the exit error; since their map entries are then gone, their finally
        // blocks do not decrement the already zeroed count.
        pendingReplies.values.forEach { it.completeExceptionally(exitException) }
        pendingReplies.clear()
        pendingStreams.clear()
        pendingResults.clear()
    }

    /** The pid of the service's process while bound, 0 when unknown. */
    @Volatile private var servicePid = 0

    /** The service's own process (android:process) among the running ones; 0 when it is not listed. */
    private fun findServicePid(): Int = runCatching {
        // The process name comes from the service's manifest declaration; any failure in this
        // block yields 0.
        val process = appContext.packageManager.getServiceInfo(ComponentName(appContext, InferenceService::class.java), 0).processName
        appContext.getSystemService(ActivityManager::class.java)?.runningAppProcesses.orEmpty().firstOrNull { it.processName == process }?.pid
    }.getOrNull() ?: 0

    /**
     * Reads the exit record of the process that [query] names (ProcessExitReader) and, while its exit
     * is still the last error, names what ended it: a native crash, a crash, low memory or no response.
     */
    private fun readExit(query: InferenceException) {
        // The error current at exit time is remembered by identity, so the later check can tell
        // whether anything replaced it.
        val seen = lastError
        CoroutineScope(Dispatchers.IO).launch {
            // A missing exit record ends the coroutine and leaves lastError unchanged; an OTHER
            // reason does the same.
            val exit = ProcessExitReader(query, appContext).invokeSuspend() as ProcessExit? ?: return@launch
            val cause = when (exit.reason) {
                ExitReason.NATIVE_CRASH -> "a native crash"
                ExitReason.CRASH -> "a crash"
                ExitReason.LOW_MEMORY -> "low memory"
                ExitReason.ANR -> "not responding"
                ExitReason.OTHER -> return@launch
            }
            // A later load, which nulls lastError, or a newer exit keeps this stale result from
            // overwriting its error.
            if (lastError === seen) {
                // Integer division gives whole megabytes: a pssBytes of 524_288_000 divided by
                // 1_048_576 is 500.
                lastError = InferenceException("inference process ended by $cause (${exit.pssBytes / 1_048_576} MB PSS)", query.failedRequests, exit.pid)
            }
        }
    }

    override var backendSummary: String = ""
        private set

    /** The model process's peak memory (PSS, MB) that the last load reported. */
    @Volatile
    var peakPssMb: Int = 0
        private set

    override suspend fun generate(
        modelId: String,
        messages: List<ChatMessage>,
        tools: String?,
        maxTokens: Int,
        session: () -> Any?,
        callback: (Any?) -> Any?,
    ): GenerationResult {
        // After the counter overflows, getAndIncrement returns negative values, which map to 1:
        // Int.MAX_VALUE is used once, and then Int.MIN_VALUE becomes 1.
        val requestId = requestIdCounter.getAndIncrement().takeIf { it > 0 } ?: 1
        val callbacks =
            PendingGeneration(
                session,
                callback,
            )
        // Registered before sending, so text that arrives ahead of the final reply is not lost.
        pendingStreams[requestId] = callbacks
        Log.i("DemoInference", "Sending generation to isolated process")
        try {
            val response =
                sendAndAwait(
                    InferenceService.MSG_GENERATE,
                    Bundle().apply {
                        putInt("request_id", requestId)
                        putString("model_id", modelId)
                        putString(
                            "messages",
                            buildJsonArray {
                                // The conversation is sent as a JSON array of role/content objects
                                // inside a single string extra.
                                for (message in messages) {
                                    add(
                                        buildJsonObject {
                                            put("role", message.role)
                                            put("content", message.content)
                                        },
                                    )
                                }
                            }.toString(),
                        )
                        tools?.let { putString("tools", it) }
                        putInt("max_tokens", maxTokens)
                    },
                    requestId,
                    timeoutMs = 1_800_000,
                ) as Bundle
            // The text is the concatenation of the streamed pieces, not a field of the reply; a
            // reply without metrics fails the call.
            return GenerationResult(
                callbacks.text.toString(),
                CoreHelpers.readProviderMetrics(response)
                    ?: throw IllegalStateException("missing inference metrics"),
            )
        } finally {
            // Removed on every outcome, so pieces that arrive after the call ends are dropped.
            pendingStreams.remove(requestId)
        }
    }

    override suspend fun sendJsonRequest(
        payload: JsonObject,
        modelId: String,
    ): InferenceResponse? {
        // The reply names a file instead of carrying the body, and the file is read here.
        val result =
            sendAndAwait(
                InferenceService.MSG_INFER,
                Bundle().apply {
                    putString("model_id", modelId)
                    putString(
                        "payload",
                        payload.toString(),
                    )
                },
                requestIdCounter.getAndIncrement().takeIf { it > 0 } ?: 1,
                timeoutMs = 1_800_000,
            ) as Bundle
        val resultPath =
            result.getString("result_path") ?: error(
                "missing inference result",
            )
        val resultFile = File(resultPath)
        val body =
            try {
                // Anything that is not a regular file, or that is larger than 32 MiB (33_554_432
                // bytes), is rejected before it is read.
                require(resultFile.isFile && resultFile.length() <= 32L * 1024L * 1024L) { "invalid inference result file" }
                withContext(Dispatchers.IO) { CleanupWorker(resultFile, null, 1).invoke(this, null) as String }
            } finally {
                // In the finally block the file is overwritten and deleted even when the size
                // check or the read throws.
                CoreHelpers.overwriteAndDelete(
                    resultFile,
                )
            }
        return InferenceResponse(
            contentType = result.getString("content_type").orEmpty(),
            body = body,
            usage = Json.parseToJsonElement(result.getString("usage") ?: "{}").jsonObject,
            metrics =
                CoreHelpers.readTaskMetrics(
                    result,
                ) ?: error("missing task metrics"),
            statusCode = result.getInt("status_code", 200),
        )
    }

    private suspend fun ensureBound(): Messenger {
        // After a crash every call fails until load clears the flag.
        if (crashed) throw lastError ?: InferenceException("inference process is no longer available")
        // Fast path with no lock once a messenger exists.
        remoteMessenger?.let { return it }
        val binding =
            mutex.withLock {
                // Checked again under the lock, because another caller may have finished binding
                // while this one waited.
                remoteMessenger?.let { messenger ->
                    return@withLock CompletableDeferred<Messenger>().apply { complete(messenger) }
                }
                // A binding that already failed is replaced by a fresh one.
                pendingBinding?.takeUnless { it.isCompleted } ?: run {
                    // Published as pendingBinding before bindService, so the connection callback
                    // always finds a deferred to complete.
                    CompletableDeferred<Messenger>().also {
                    pendingBinding = it
                    // Cleared so that an exit of this new binding is treated as a crash, not as a
                    // shutdown.
                    stopping = false
                    val bindRequested =
                        withContext(Dispatchers.Main.immediate) {
                            appContext.bindService(
                                Intent(appContext, InferenceService::class.java),
                                serviceConnection,
                                Context.BIND_AUTO_CREATE,
                            )
                        }
                    if (!bindRequested) {
                        it.completeExceptionally(
                            InferenceException("Android refused inference process binding"),
                        )
                    }
                }
                }
            }
        // A connection that takes more than 30 seconds throws a timeout; the binding itself is
        // left in place.
        return withTimeout(30_000) { binding.await() }
    }

    /**
     * Makes up to two attempts; only InferenceException and DeadObjectException are kept and
     * retried, and any other error propagates at once.
     */
    override suspend fun load(request: LoadRequest): ComputeBackend {
        // Clearing these first lets ensureBound try again after an earlier crash.
        crashed = false
        lastError = null
        var lastFailure: Throwable? = null
        repeat(2) {
            try {
                val modelSource = request.model
                val compute = request.compute
                val contextSize = request.contextTokens
                val cpuThreads = request.cpuThreads
                val response =
                    sendAndAwait(
                        InferenceService.MSG_LOAD,
                        Bundle().apply {
                            putString("model_id", modelSource.id)
                            putString("compute", compute.name)
                            putInt("context_tokens", contextSize)
                            putInt("cpu_threads_override", cpuThreads)
                            putBoolean("ignore_available_memory_estimate", ignoreMemoryEstimate)
                        },
                        requestIdCounter.getAndIncrement().takeIf { value -> value > 0 } ?: 1,
                        timeoutMs = 15 * 60 * 1000L,
                    ) as Bundle
                val actualCompute =
                    ComputeBackend.valueOf(response.getString("compute").orEmpty())
                backendSummary = response.getString("backend_summary").orEmpty()
                CacheMetadata.writeVerifiedBenchmark(
                    request,
                    actualCompute,
                    backendSummary,
                    45,
                )
                this.metrics = CoreHelpers.readProviderMetrics(response)
                taskMetrics = CoreHelpers.readTaskMetrics(response)
                // Bundle.getInt gives 0 when the reply has no peak value.
                peakPssMb = response.getInt("peak_pss_mb")
                // Recorded only after every field has been read, so a failed parse leaves the
                // model unrecorded.
                loadedModelIds.add(request.model.id)
                crashed = false
                return actualCompute
            } catch (error: InferenceException) {
                lastFailure = error
            } catch (error: DeadObjectException) {
                lastFailure = error
            }
        }
        throw lastFailure ?: IllegalStateException("inference process could not start")
    }

    internal suspend fun sendAndAwait(
        what: Int,
        data: Bundle,
        requestId: Int,
        timeoutMs: Long,
    ): Any? {
        // The entry and the count are in place before binding, so an exit during ensureBound still
        // fails this waiter.
        val pending = CompletableDeferred<Bundle>()
        pendingReplies[requestId] = pending
        activeRequests++
        data.putInt("request_id", requestId)
        return try {
            try {
                val messenger = ensureBound()
                val message =
                    Message.obtain(null, what).apply {
                        this.data = data
                        // Replies go to replyMessenger and so to the main-looper handler, which
                        // matches them by request_id.
                        replyTo = replyMessenger
                    }
                messenger.send(message)
                // A timeout throws a cancellation; the finally block then removes the entry, and a
                // late reply lands in pendingResults.
                withTimeout(timeoutMs) { pending.await() }
            } catch (error: DeadObjectException) {
                // Exit handling runs on the main thread, like the connection callbacks; the exit
                // error it records replaces the raw DeadObjectException.
                withContext(Dispatchers.Main.immediate) { onProcessExited() }
                throw lastError ?: error
            }
        } finally {
            // Removed on every outcome, including timeout, so the map never holds a request nobody
            // awaits; a process exit has already cleared both the map and the count.
            if (pendingReplies.remove(requestId) != null) activeRequests--
        }
    }

    /**
     * Does nothing when unbound and swallows any failure, so close can call it without risk of
     * throwing.
     */
    override suspend fun sendControl() {
        if (remoteMessenger == null) return
        runCatching {
            sendMessage(
                InferenceService.MSG_UNLOAD,
                Bundle(),
            )
        }
    }

    override suspend fun close() {
        // Set first, so an exit caused by the unbind below is not recorded as a crash.
        stopping = true
        // Taken before unbinding, since an exit during close zeroes the live count.
        val pendingOperations = activeRequests
        restartRequested = pendingOperations <= 0
        try {
            // The unload message goes only to a bound process, and close waits no more than 30
            // seconds for it.
            if (remoteMessenger != null && !ready) {
                withTimeoutOrNull(30_000) { sendControl() }
            }
        } finally {
            withContext(Dispatchers.Main.immediate) {
                if (bound) {
                    runCatching { appContext.unbindService(serviceConnection) }
                }
                bound = false
            }
            if (pendingOperations > 0) {
                withContext(Dispatchers.IO) {
                    // Polls every 500 ms for up to 5 minutes until in-flight requests finish or
                    // are failed by an exit.
                    val deadline = System.currentTimeMillis() + 5 * 60 * 1000L
                    while (activeRequests > 0 && System.currentTimeMillis() < deadline) {
                        delay(500)
                    }
                }
            }
            // State is reset even if sending the unload failed, so the next call binds from
            // scratch.
            remoteMessenger = null
            pendingBinding = null
            ProcessRegistry.entries.remove(callbacks)
            ProcessRegistry.pids.remove(callbacks)
            backendSummary = ""
            metrics = null
            taskMetrics = null
            loadedModelIds.clear()
            pendingResults.clear()
        }
    }

    @Throws(RemoteException::class)
    private suspend fun sendMessage(
        what: Int,
        data: Bundle,
    ) {
        // No waiter is registered; any reply has no request_id, reads as 0 in the handler and is
        // stored in pendingResults.
        val messenger = ensureBound()
        val message =
            Message.obtain(null, what).apply {
                this.data = data
                replyTo = replyMessenger
            }
        messenger.send(message)
    }
}
