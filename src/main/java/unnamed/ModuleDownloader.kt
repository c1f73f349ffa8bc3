/*
 * Holds several unrelated roles in one class; the constructor picks a role and records it in kind.
 * The roles are: downloading model artifacts over HTTP (kind 2), visiting Kotlin annotation
 * metadata (kinds 0, 3 and 4), finding class protos of a package fragment (kind 11), queueing and
 * promoting asynchronous calls (kind 6), packing enum values into int bit fields (kind 7) and
 * reading an array-backed map (kind 1). For downloads, installModel hashes the files already
 * installed, checks free space, then calls downloadWithRetry for each missing artifact, which runs
 * downloadArtifact up to three times. downloadArtifact resumes a .download file with a Range
 * request, checks its size and SHA-256, then renames it into place. The annotation roles chain
 * together: kind 4 gathers array elements, and kind 3 wraps a nested annotation so that its
 * visitEnd appends the result to the parent's elements.
 */
package unnamed

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.enums.EnumEntries
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationVisitor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue.Value.NormalClass
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Array as ReflectArray
import unnamed.AsyncCall as RequestContext
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt

/**
 * Every method casts the four slots to the types its own role stores. Calling a method on an
 * instance built for another kind therefore fails with a ClassCastException or reads unrelated
 * data.
 */
@Suppress("UNCHECKED_CAST")
class ModuleDownloader :
    AnnotationVisitor,
    AnnotationArgumentVisitor,
    AnnotationArrayArgumentVisitor,
    ClassDataFinder {

    // Selects the role of this instance; the four slots below hold that role's state.
    @JvmField
    var kind: Int = 0

    /**
     * Holds the mutable list or queue for most roles. Kinds 0, 3 and 4 hold collected annotation
     * values, kind 6 holds ready calls and kind 2 holds the models' root directory.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Role-specific slot. Kind 2 keeps the OkHttpClient here, kind 6 keeps the running-calls deque
     * and kind 4 keeps the argument Name.
     */
    @JvmField
    var tertiary: Any? = null

    /**
     * The only slot declared val; every constructor assigns it exactly once. For kind 2 it is an
     * AtomicReference that tracks the HTTP call in flight.
     */
    @JvmField
    val quaternary: Any?

    @JvmField
    var primary: Any? = null

    /**
     * Kind 5: indexes an enum class's entries by name and prepares a cached entry factory and
     * lazily computed member names, all through the class's storage manager.
     */
    constructor(descriptor: DeserializedClassDescriptor) {
        kind = 5
        quaternary = descriptor
        // Keys are Names resolved through the class's name table; associateBy keeps the last entry
        // if two entries resolve to the same name.
        primary = descriptor.classProto.enumEntryList.associateBy {
            NameResolverUtilKt.getName(descriptor.c.nameResolver, (it as ProtoBuf.EnumEntry).name)
        }
        val owner = quaternary as DeserializedClassDescriptor
        // The storage manager caches one result per key, and null results may be cached, so each
        // entry descriptor is built at most once per key.
        secondary = owner.c.components.storageManager.createMemoizedFunctionWithNullableValues(EnumEntryFactory(this, 2, owner))
        val storageManager = (quaternary as DeserializedClassDescriptor).c.components.storageManager
        // The enum member names are computed on first access and then reused, using the LazyValue
        // helper declared below.
        tertiary = LazyValue(storageManager, EnumMemberNamesTask(15, this))
    }

    /**
     * Makes up to three attempts. Only IOException is caught; IllegalStateException from error()
     * and CancellationException propagate on the first failure.
     */
    internal suspend fun downloadWithRetry(
        model: RuntimeModel,
        artifact: Artifact,
        destination: File,
        completedBytes: Long,
        totalBytes: Long,
    ) {
        var lastError: IOException? = null
        var attempt = 0
        // attempt runs 0, 1, 2, so there are three tries in all.
        while (attempt < 3) {
            // Checks for cancellation before each try, so a cancelled coroutine does not open a
            // new request.
            coroutineContext.ensureActive()
            try {
                downloadArtifact(model, artifact, destination, completedBytes, totalBytes)
                return
            } catch (error: IOException) {
                // A failure caused by cancellation rethrows here and is not recorded as a network
                // error.
                coroutineContext.ensureActive()
                lastError = error
                // Only the first two failures wait and report; after the third failure the loop
                // ends and the error is rethrown.
                if (attempt < 2) {
                    LoadingStatus.state.update {
                        // attempt + 2 numbers the upcoming try: after the first failure (attempt
                        // 0) the status reads "retry 2/3".
                        it.copy(detail = "${model.id}: network error, retry ${attempt + 2}/3")
                    }
                    // Backs off linearly, 1000 ms after the first failure and 2000 ms after the
                    // second.
                    delay((attempt + 1) * 1000L)
                }
            }
            attempt++
        }
        // lastError is set whenever the loop ends without returning, because that takes three
        // caught IOExceptions.
        throw checkNotNull(lastError)
    }

    /**
     * Sums the bytes still to be fetched for artifacts not yet verified, counting bytes already in
     * their .download files.
     */
    internal fun ensureDiskSpace(modelDir: File, model: RuntimeModel, completedArtifacts: Map<Artifact, Boolean>) {
        var remaining = 0L
        for (artifact in model.artifacts) {
            if (completedArtifacts[artifact] == true) continue
            // length() gives 0 for a missing file. The cap keeps an oversized partial from
            // counting more than the artifact size: for a 100 MB artifact with 40 MB on disk, 60
            // MB are counted.
            val partialBytes = File(modelDir, "${artifact.fileName}.download").length().coerceAtMost(artifact.sizeBytes)
            remaining += (artifact.sizeBytes - partialBytes).coerceAtLeast(0L)
        }
        // Space for the model's optimization step is reserved only when something still has to be
        // downloaded.
        val installOverhead = if (remaining > 0L) model.estimatedOptimizationBytes else 0L
        // Requires the missing bytes, plus the overhead, plus 512 MiB of headroom. Reading primary
        // as Context ties this method to kind 2.
        CoroutineUtils.ensureFreeSpace(
            primary as Context,
            modelDir,
            remaining + installOverhead + 512L * 1024L * 1024L,
            model.id,
        )
    }

    /**
     * Kind 0: opens a collector for one parameter's annotation. Parameter annotations are stored
     * under the member signature plus "@" plus the index, so index 2 of signature s uses key
     * "s@2".
     */
    fun visitParameterAnnotation(index: Int, classId: ClassId, source: SourceElement): AnnotationCollector? {
        val signature = primary as MemberSignatureKey
        val key = MemberSignatureKey(signature.signature + "@" + index)
        val host = quaternary as MemberAnnotationCollector
        val annotations = host.memberAnnotations as HashMap<Any?, Any?>
        // The list for a key is created on that key's first annotation and then shared, so the
        // loader appends every later annotation of the same parameter into it.
        var list = annotations[key] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            annotations[key] = list
        }
        return (host.loader as AnnotationLoader).loadAnnotation(classId, source, list)
    }

    /**
     * Kind 11: returns null for a class id that the package fragment does not declare; otherwise
     * it pairs the proto with the fragment's name table, version and the source found for the id.
     */
    override fun findClassData(classId: ClassId): ClassData? {
        val proto = (quaternary as LinkedHashMap<Any?, Any?>)[classId] as ProtoBuf.Class? ?: return null
        return ClassData(
            primary as NameResolver,
            proto,
            secondary as BinaryVersion,
            (tertiary as SourceLookup).lookup(classId) as SourceElement,
        )
    }

    /**
     * Kind 0: member annotations are appended to secondary, which visitEnd stores under the member
     * signature.
     */
    override fun visitAnnotation(classId: ClassId, source: SourceElement): AnnotationArgumentVisitor? {
        return ((tertiary as MemberAnnotationCollector).loader as AnnotationLoader)
            .loadAnnotation(classId, source, secondary as ArrayList<Any?>)
    }

    /**
     * Keys and values are interleaved, so offset 0 reads the key and 1 reads the value: index 3
     * with offset 1 reads slot 7.
     */
    fun entryAt(index: Int, offset: Int): Any? {
        return (quaternary as ArrayMapStore).keysAndValues[(index shl 1) + offset]
    }

    /**
     * Kind 1: removal is delegated to the backing store, which shifts later entries down.
     */
    fun removeEntryAt(index: Int) {
        (quaternary as ArrayMapStore).removeAt(index)
    }

    /**
     * Brings one artifact to destination: it reuses or resumes the .download file, streams the
     * rest, verifies size and SHA-256, then installs it. Failures classed as retryable are thrown
     * for downloadWithRetry to handle.
     */
    @OptIn(InternalCoroutinesApi::class)
    private suspend fun downloadArtifact(
        model: RuntimeModel,
        artifact: Artifact,
        destination: File,
        completedBytes: Long,
        totalBytes: Long,
    ) {
        // Replaces the whole status, so any earlier retry detail is cleared for this artifact.
        LoadingStatus.state.update {
            LoadStatus("Loading module", "${model.id}: ${artifact.fileName}")
        }
        // The partial sits next to the destination under the name that ensureDiskSpace measures.
        val partial = File(destination.parentFile, "${artifact.fileName}.download")
        var offset = if (partial.isFile) partial.length().coerceAtLeast(0L) else 0L
        // A partial that already reaches the expected size either installs without a request
        // (exact size and matching hash) or is discarded.
        if (artifact.sizeBytes > 0L && offset >= artifact.sizeBytes) {
            if (offset == artifact.sizeBytes &&
                CoroutineUtils.sha256Hex(partial) == artifact.sha256
            ) {
                installArtifact(partial, destination, artifact.fileName)
                return
            }
            // A partial that cannot be removed ends the install with IllegalStateException, which
            // downloadWithRetry does not retry.
            if (!partial.delete()) error("cannot clear invalid partial artifact ${artifact.fileName}")
            offset = 0L
        }
        val builder = Request.Builder()
        builder.url(StandInHosts.resolve(artifact.url))
        if (offset > 0L) {
            // Asks only for the remainder; with 1000 bytes on disk the header is "bytes=1000-".
            builder.header("Range", "bytes=$offset-")
        }
        // Requests the raw bytes, so the Range offsets and the counted lengths refer to the file
        // itself rather than a compressed stream.
        builder.header("Accept-Encoding", "identity")
        builder.method("GET", null)
        val request = builder.build()
        val client = tertiary as OkHttpClient
        val call = client.newCall(request)
        (quaternary as AtomicReference<Call?>).set(call)
        val job = coroutineContext.job
        // Cancelling the coroutine cancels the blocking HTTP call.
        val handle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true) { call.cancel() }
        try {
            // Blocks the IO thread until headers arrive; cancellation reaches it through the
            // completion handler above.
            val response = call.execute()
            response.use {
                // HTTP 416 on a ranged request means the offset is at or past the server's end of
                // the file.
                if (response.code == 416 && offset > 0L) {
                    // Nothing left to fetch: the partial file is accepted only if its digest is correct.
                    if (CoroutineUtils.sha256Hex(partial) != artifact.sha256) {
                        partial.delete()
                        throw RetryableDownloadException("artifact resume state is invalid; restarting the download")
                    }
                    installArtifact(partial, destination, artifact.fileName)
                    return
                }
                // Rate limiting (429) and server errors (5xx) are treated as retryable.
                if (response.code == 429 || response.code >= 500) {
                    throw RetryableDownloadException("artifact download failed: HTTP ${response.code}")
                }
                // Any other non-2xx code, such as 404, is a permanent failure.
                if (response.code !in 200..299) error("artifact download failed: HTTP ${response.code}")
                val body = response.body ?: error("artifact download returned an empty body")
                // Only a 206 response continues the partial; a 200 to a ranged request carries the
                // whole file from byte 0.
                val resumed = offset > 0L && response.code == 206
                // When the server ignored the Range header the old bytes are dropped, so the full
                // body is not appended after them.
                if (offset > 0L && !resumed && !partial.delete()) {
                    error("cannot restart incomplete artifact ${artifact.fileName}")
                }
                if (!resumed) offset = 0L
                // An unknown length (-1) counts as 0 in the progress divisor.
                val contentLength = body.contentLength().coerceAtLeast(0L)
                // written counts the whole file, including the bytes kept from earlier runs.
                var written = offset
                var lastPercent = -1
                // The file is opened in append mode only when resuming; otherwise it is truncated.
                FileOutputStream(partial, resumed).use { output ->
                    body.source().inputStream().use { input ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            written += read
                            // Progress covers the whole model: the bytes of earlier artifacts plus
                            // this file so far.
                            val progress = completedBytes + written
                            // The divisor is at least 1, so the division is safe. With
                            // completedBytes 300, written 50 and totalBytes 1000 it gives 35%.
                            val divisor = artifact.sizeBytes
                                .coerceAtLeast(totalBytes)
                                .coerceAtLeast(offset + contentLength)
                                .coerceAtLeast(1L)
                            val percent = (progress * 100L / divisor).toInt().coerceIn(0, 100)
                            // Publishes only when the integer percent changes, not once per 8 KiB
                            // read.
                            if (percent != lastPercent) {
                                LoadingStatus.state.update { it.copy(detail = "${model.id}: $percent%") }
                                lastPercent = percent
                            }
                        }
                        // Forces the bytes to storage before the size check, hashing and rename
                        // that follow.
                        output.fd.sync()
                    }
                }
            }
        } catch (error: IOException) {
            // A plain network failure is rethrown as IOException so it can be retried. One caused
            // by a cancelled call or inactive job is converted below.
            if (!call.isCanceled() && job.isActive) throw error
            // java.util.concurrent.CancellationException is not an IOException, so
            // downloadWithRetry stops instead of retrying.
            val cancellation = CancellationException("Artifact download was cancelled")
            cancellation.initCause(error)
            throw cancellation
        } finally {
            // Removes the completion handler, so a later cancellation of the job does not touch
            // this finished call.
            handle.dispose()
            (quaternary as AtomicReference<Call?>).compareAndSet(call, null)
        }
        // A short file is kept so the next attempt can resume it; an oversized one is deleted
        // first.
        if (artifact.sizeBytes > 0L && partial.length() != artifact.sizeBytes) {
            if (partial.length() > artifact.sizeBytes) partial.delete()
            throw RetryableDownloadException("unexpected size for ${artifact.fileName}")
        }
        // A digest mismatch deletes the file, so the retry starts from zero.
        if (CoroutineUtils.sha256Hex(partial) != artifact.sha256) {
            partial.delete()
            throw RetryableDownloadException("SHA-256 mismatch for downloaded ${artifact.fileName}")
        }
        installArtifact(
            partial,
            destination,
            artifact.fileName
        )
    }

    /**
     * Kind 2: installs every artifact of the model under files/capability-models/<id> and returns
     * its files keyed by file name.
     */
    suspend fun installModel(model: RuntimeModel) = withContext(Dispatchers.IO) {
        val modelDir = File(secondary as File, model.id)
        modelDir.mkdirs()
        // Insertion order follows model.artifacts, so downloads run in the model's order.
        val completed = LinkedHashMap<Artifact, Boolean>()
        for (artifact in model.artifacts) {
            val target = File(modelDir, artifact.fileName)
            // An artifact counts as done only when its installed file's SHA-256 matches; every
            // existing file is hashed in full here.
            completed[artifact] = target.isFile && CoroutineUtils.sha256Hex(target) == artifact.sha256
        }
        // Checks free space before any network work starts.
        ensureDiskSpace(modelDir, model, completed)
        val totalBytes = model.artifacts.sumOf { it.sizeBytes }
        var completedBytes = 0L
        for (artifact in model.artifacts) {
            // Artifacts download one at a time; the first one to fail with an exception stops the
            // install.
            if (completed[artifact] != true) {
                downloadWithRetry(model, artifact, File(modelDir, artifact.fileName), completedBytes, totalBytes)
            }
            // Skipped and downloaded artifacts both advance completedBytes, so progress starts
            // each file at the right point.
            completedBytes += artifact.sizeBytes
        }
        // If two artifacts share a file name, the map keeps the last one.
        model.artifacts.associate { it.fileName to File(modelDir, it.fileName) }
    }

    /**
     * The model's installed files by artifact file name, as the engines ask for them: the
     * install of ModelInstaller (files/capability-models/<id>/artifacts, where the app's download
     * puts them and its installed check looks), run on the IO dispatcher. It releases this
     * downloader's HTTP client afterwards, so each install takes a fresh downloader.
     */
    suspend fun fetchArtifacts(model: RuntimeModel): Map<String, File> = withContext(Dispatchers.IO) { installModel(model, this@ModuleDownloader) }

    /** Kind 2: the app context, as ModelInstaller reads it. */
    internal val context: Context get() = primary as Context

    /** Kind 2: the models' directory, files/capability-models. */
    internal val cacheDir: File get() = secondary as File

    /** Kind 2: the HTTP client the downloads run on. */
    internal val httpClient: OkHttpClient get() = tertiary as OkHttpClient

    /**
     * Kind 4: turns one raw array element into a constant. A value that ConstantFactory cannot
     * convert becomes an ErrorConstant naming the argument, so the element is still kept.
     */
    override fun visit(value: Any?) {
        val elements = secondary as ArrayList<Any?>
        val loader = primary as AnnotationLoader
        val name = tertiary as Name
        var constant: ConstantData? = ConstantFactory.create(loader.module as ModuleDescriptor, value)
        if (constant == null) {
            val message = "Unsupported annotation argument: $name"
            constant = ErrorConstant(message)
        }
        elements.add(constant)
    }

    /**
     * Kind 6: creates the executor on first use; the lock keeps two threads from each creating
     * one.
     */
    @Synchronized
    fun executorService(): ExecutorService {
        if (primary as ThreadPoolExecutor? == null) {
            // With a SynchronousQueue and no core threads, each task gets an idle thread or a new
            // one, and idle threads exit after 60 seconds.
            primary = ThreadPoolExecutor(
                /* corePoolSize = */ 0,
                /* maximumPoolSize = */ Int.MAX_VALUE,
                /* keepAliveTime = */ 60L,
                /* unit = */ TimeUnit.SECONDS,
                /* workQueue = */ SynchronousQueue<Runnable>(),
                /* threadFactory = */
                NamedDaemonThreadFactory("OkHttp Dispatcher", false),
            )
        }
        return primary as ThreadPoolExecutor
    }

    /**
     * Removes a finished call under the lock, then promotes waiting calls outside it. Finishing
     * the same call twice raises AssertionError.
     */
    fun finish(queue: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!queue.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteCalls()
    }

    /**
     * Frees the call's per-host slot before removing it from the running deque, so promoteCalls
     * sees the freed slot.
     */
    fun finishCall(call: RequestContext) {
        call.hostCallCount.decrementAndGet()
        finish(tertiary as ArrayDeque<Any?>, call)
    }

    /**
     * Kind 10: results are memoized per ClassRequestKey, so repeated lookups of the same id and
     * counts return the cached ClassDescriptorInfo.
     */
    fun findClassDescriptor(classId: ClassId, typeParameterCounts: List<*>): ClassDescriptorInfo {
        return (quaternary as MemoizedFunctionToNotNull<Any?, Any?>).invoke(ClassRequestKey(classId, typeParameterCounts)) as ClassDescriptorInfo
    }

    /**
     * Kind 4: adds a class-literal array element.
     */
    override fun visitClassLiteral(value: ClassLiteralValue) {
        (secondary as ArrayList<Any?>).add(ClassLiteralConstant(NormalClass(value)))
    }

    /**
     * Kind 7: decodes the bits stored for owner into an entry index and returns the enum entry at
     * that index.
     */
    fun readEnum(property: KProperty<*>, owner: Any?): Enum<*> {
        val entries = quaternary as EnumEntries<*>
        val index = ((tertiary as FlagField)
            .decode(((primary as IntPropertyStore).get(owner) as Number).toInt()) as FlagValue).index()
        return (entries as EnumEntryArray).get(index) as Enum<*>
    }

    /**
     * Finishes a visit according to kind.
     */
    override fun visitEnd() {
        val currentKind = kind
        val target = quaternary
        when (currentKind) {
            // Kind 0: a member with no annotations adds no map entry.
            0 -> {
                val annotations = secondary as ArrayList<Any?>
                if (!annotations.isEmpty()) {
                    ((tertiary as MemberAnnotationCollector).memberAnnotations as HashMap<Any?, Any?>)
                        .put(primary as MemberSignatureKey, annotations)
                }
            }
            // Kind 3: completes the nested annotation, then appends it as a constant to the parent
            // array visitor's elements; single() throws unless exactly one descriptor was
            // collected.
            3 -> {
                (tertiary as AnnotationCollector).visitEnd()
                ((target as ModuleDownloader).secondary as ArrayList<Any?>)
                    .add(AnnotationConstant((secondary as ArrayList<Any?>).single() as AnnotationDescriptor))
            }
            else -> {
                // Kind 4: stores the gathered elements as one typed array argument.
                val collector = target as AnnotationCollector
                val name = tertiary as Name
                val elements = secondary as ArrayList<Any?>
                // The parameter is looked up on the annotation class to obtain the array's type.
                val parameter = ParameterLookup.byName(name, collector.annotationClass as ClassDescriptorInfo)
                if (parameter != null) {
                    val arguments = collector.arguments as HashMap<Any?, Any?>
                    val values = CollectionsKt.compact(elements)
                    val type = parameter.type()
                    arguments[name] = TypedArrayConstant(values, type)
                } else if ((collector.loader as AnnotationLoader).isRepeatableContainer(collector.classId as ClassId) &&
                    name.asString() == "value"
                ) {
                    // With no matching parameter, the value array of a repeatable-annotation
                    // container is unpacked: each nested annotation goes straight into the
                    // collector's result and other elements are dropped. Any other unknown name is
                    // ignored.
                    val nested = elements.filterIsInstance<AnnotationConstant>()
                    val result = collector.result as MutableCollection<Any?>
                    for (constant in nested) {
                        result.add(constant.value as AnnotationDescriptor)
                    }
                }
            }
        }
    }

    /**
     * Kind 3 forwards this and the argument visits below to the nested annotation's collector held
     * in primary.
     */
    override fun visitClassLiteral(name: Name?, value: ClassLiteralValue) {
        (primary as AnnotationCollector).visitClassLiteral(name, value)
    }

    override fun visitArray(name: Name?): AnnotationArrayArgumentVisitor? {
        return (primary as AnnotationCollector).visitArray(name)
    }

    override fun visitEnum(name: Name?, enumClassId: ClassId, enumEntryName: Name) {
        (primary as AnnotationCollector).visitEnum(name, enumClassId, enumEntryName)
    }

    override fun visit(name: Name?, value: Any?) {
        (primary as AnnotationCollector).visit(name, value)
    }

    override fun visitAnnotation(name: Name?, classId: ClassId): AnnotationArgumentVisitor? {
        return (primary as AnnotationCollector).visitAnnotation(name, classId)
    }

    /**
     * Walks up the primary parent chain and returns true if any level's secondary equals origin.
     * The walk stops at a null parent.
     */
    fun containsOrigin(origin: Origin): Boolean {
        if (secondary as Origin != origin) {
            val parent = primary as ModuleDownloader?
            if (parent == null || !parent.containsOrigin(origin)) {
                return false
            }
        }
        return true
    }

    /**
     * Kind 6: moves ready calls into the running deque while limits allow, then starts them
     * outside the lock.
     */
    fun promoteCalls() {
        val executableCalls = ArrayList<RequestContext>()
        synchronized(this) {
            val iterator = (secondary as ArrayDeque<Any?>).iterator()
            while (iterator.hasNext()) {
                val call = iterator.next() as RequestContext
                // At 64 running calls, promotion stops and the rest stay queued.
                if ((tertiary as ArrayDeque<Any?>).size >= 64) break
                // A call whose host already has 5 running calls is skipped but stays in the ready
                // deque; later calls may still be promoted.
                if (call.hostCallCount.get() < 5) {
                    iterator.remove()
                    call.hostCallCount.incrementAndGet()
                    executableCalls.add(call)
                    (tertiary as ArrayDeque<Any?>).add(call)
                }
            }
            synchronized(this) {
                (tertiary as ArrayDeque<Any?>).size + (quaternary as ArrayDeque<Any?>).size
            }
        }
        // Runs outside the lock, so executor work and failure callbacks never hold the
        // dispatcher's monitor.
        for (call in executableCalls) {
            val executorService = this.executorService()
            var success = false
            try {
                (executorService as ThreadPoolExecutor).execute(call)
                success = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                call.call.noMoreExchanges(ioException)
                call.callback.onFailure(call.call, ioException)
            } finally {
                // A call that did not start is finished through its client's dispatcher, which
                // frees its slots and promotes again.
                if (!success) call.call.client.dispatcher.finishCall(call)
            }
        }
    }

    /**
     * Kind 4: adds an enum-entry array element.
     */
    override fun visitEnum(enumClassId: ClassId, enumEntryName: Name) {
        (secondary as ArrayList<Any?>).add(EnumConstant(enumClassId, enumEntryName))
    }

    /**
     * Kind 7: replaces the value's bit field in the stored int. With bitWidth 3 and offset 4 the
     * mask is 7 << 4 = 112, so current 127 becomes 127 & ~112 = 15, and value 2 then gives 15 + 32
     * = 47.
     */
    fun writeEnum(owner: FlagOwner, property: KProperty<*>, value: Enum<*>) {
        val store = primary as IntPropertyStore
        val spec = (secondary as ArrayList<Any?>)[value.ordinal] as BitSpec
        val current = (store.get(owner) as Number).toInt()
        val mask = (1 shl spec.bitWidth) - 1
        val offset = spec.offset
        store.set(owner, (current and (mask shl offset).inv()) + (spec.value shl offset))
    }

    /**
     * Kind 4: nested annotations in an array go to a fresh list; the returned kind 3 wrapper
     * appends the finished annotation to this visitor's elements in visitEnd.
     */
    override fun visitAnnotation(classId: ClassId): AnnotationArgumentVisitor? {
        val list = ArrayList<Any?>()
        val collector = (primary as AnnotationLoader).createArgumentVisitor(classId, SourceElement.NO_SOURCE, list)
        return ModuleDownloader(collector, this, list)
    }

    /**
     * Works like Collection.toArray(T[]). A smaller array is replaced by a new one of the same
     * component type and exact size; a larger one gets null just after the last entry.
     */
    fun fillArray(array: Array<Any?>, offset: Int): Array<Any?> {
        val size = (quaternary as ArrayMapStore).size
        var result = array
        if (result.size < size) {
            result = ReflectArray.newInstance(array.javaClass.componentType, size) as Array<Any?>
        }
        for (i in 0 until size) {
            result[i] = entryAt(i, offset)
        }
        if (result.size > size) {
            // With size 3 and an array of length 5, slot 3 becomes null and slot 4 is left as it
            // was.
            result[size] = null
        }
        return result
    }

    /**
     * Kind 7: secondary holds one BitSpec per enum ordinal, used by writeEnum.
     */
    constructor(store: IntPropertyStore, field: FlagField, entries: EnumEntries<*>, specs: ArrayList<Any?>) {
        kind = 7
        primary = store
        tertiary = field
        quaternary = entries
        secondary = specs
    }

    /**
     * Kind 10: sets up two memoized lookups over the same storage manager, one in tertiary and one
     * in quaternary.
     */
    constructor(storageManager: StorageManager, module: ModuleDescriptor) {
        kind = 10
        primary = storageManager
        secondary = module
        tertiary = storageManager.createMemoizedFunction(ClassLookupTask(this, 0))
        quaternary = storageManager.createMemoizedFunction(ClassLookupTask(this, 1))
    }

    /**
     * Kind 2: the connect timeout is 30 s, the read timeout (between bytes) is 10 min, and a
     * single call may last up to 2 hours.
     */
    constructor(context: Context) {
        kind = 2
        primary = context
        secondary = File(context.filesDir, "capability-models")
        val config = OkHttpClient.Builder()
        config.connectTimeout(30L, TimeUnit.SECONDS)
        config.readTimeout(10L, TimeUnit.MINUTES)
        config.callTimeout(2L, TimeUnit.HOURS)
        tertiary = config.build()
        // Starts empty; downloadArtifact sets it for the duration of each request.
        quaternary = AtomicReference<Call?>(null)
    }

    /**
     * Kind 11: indexes the fragment's class protos by their ClassId, which findClassData reads.
     */
    constructor(proto: ProtoBuf.PackageFragment, nameTable: NameResolver, version: BinaryVersion, sources: SourceLookup) {
        kind = 11
        primary = nameTable
        secondary = version
        tertiary = sources
        quaternary = proto.class_List.associateBy {
            NameResolverUtilKt.getClassId(primary as NameResolver, (it as ProtoBuf.Class).fqName)
        }
    }

    /**
     * Kind 1: wraps the store read by entryAt, removeEntryAt and fillArray.
     */
    constructor(store: ArrayMapStore) {
        kind = 1
        quaternary = store
    }

    /**
     * Kind 6: the ready, running and third call deques start empty; the executor is created later
     * by executorService.
     */
    constructor() {
        kind = 6
        secondary = ArrayDeque<Any?>()
        tertiary = ArrayDeque<Any?>()
        quaternary = ArrayDeque<Any?>()
    }

    /**
     * Kind 0: visitParameterAnnotation reads the host from quaternary, while visitAnnotation and
     * visitEnd read it from tertiary.
     */
    constructor(host: MemberAnnotationCollector, signature: MemberSignatureKey) {
        kind = 0
        quaternary = host
        kind = 0
        tertiary = host
        primary = signature
        secondary = ArrayList<Any?>()
    }

    /**
     * Kind 9: the type cache is built over the given type table.
     */
    constructor(scope: ScopeContext, types: TypeTable, requirements: VersionRequirementTable) {
        kind = 9
        primary = scope
        secondary = types
        tertiary = requirements
        quaternary = CachedTypes(this, types)
    }

    /**
     * Kind 4: collects the elements of one array argument into secondary for visitEnd.
     */
    constructor(loader: AnnotationLoader, name: Name, collector: AnnotationCollector) {
        kind = 4
        primary = loader
        tertiary = name
        quaternary = collector
        secondary = ArrayList<Any?>()
    }

    /**
     * Kind 3: the collector sits in primary for forwarding and in tertiary for visitEnd;
     * quaternary is the array visitor that receives the result.
     */
    constructor(collector: AnnotationCollector, parent: ModuleDownloader, elements: ArrayList<Any?>) {
        kind = 3
        tertiary = collector
        quaternary = parent
        secondary = elements
        primary = collector
    }

    /**
     * Builds an instance of any kind from raw slot values; the caller must supply what that kind's
     * methods cast.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
        quaternary = fourth
    }

    companion object {
        @JvmStatic
        fun setEquals(set: Set<*>, other: Any?): Boolean {
            if (set !== other) {
                if (other is Set<*>) {
                    try {
                        if (set.size == other.size && set.containsAll(other)) {
                            return true
                        }
                    } catch (e: NullPointerException) {
                    } catch (e: ClassCastException) {
                    }
                }
                return false
            }
            return true
        }

        /**
         * Replaces destination with the verified partial by rename. Both failures throw
         * IllegalStateException, which downloadWithRetry does not retry.
         */
        @JvmStatic
        fun installArtifact(partial: File, destination: File, artifactId: String) {
            if (destination.exists() && !destination.delete()) {
                error("cannot replace $artifactId")
            }
            if (!partial.renameTo(destination)) {
                // After a failed rename the partial is deleted, so the next install downloads the
                // file again.
                partial.delete()
                error("cannot install $artifactId")
            }
        }
    }
}

/** kotlin-reflect's storageManager.createLazyValue, as ModuleDownloader's kind 5 calls it. */
fun LazyValue(storageManager: StorageManager, compute: () -> Any?): Any = storageManager.createLazyValue(compute)
