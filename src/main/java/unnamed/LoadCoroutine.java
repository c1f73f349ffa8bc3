/*
 * Runs one of four load-related jobs without suspending, chosen by state: 0 reports a failed model
 * download through the activity's error reporter, 1 writes a challenge and envelope as JSON into a
 * verification outbox directory, 2 opens an ExecuTorch LlmModule for an ExecuTorchRunner, and any
 * other value recreates a native MNN engine when its model, backend or thread count changed.
 * create copies the captured values into a new instance bound to a completion, invokeSuspend runs
 * the chosen body, and invoke chains the two. Jobs 2 and 3 publish a loading status to
 * LoadStateHolder.loadState before loading.
 */
package unnamed;

import kotlin.coroutines.Continuation;

import ai.minovel.provider.BenchActivity;
import ai.minovel.provider.MnnBridge;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.pytorch.executorch.extension.llm.LlmModule;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;

public final class LoadCoroutine extends IndexedElement implements Function2<Object, Object, Object> {
    /**
     * Final and copied by create, so each instance keeps the job it was built for.
     */
    public final int state;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * For state 0 this holds the scope passed to create; for the other states it is the object the
     * job works on: BenchVerifier, ExecuTorchRunner or LoadRequest.
     */
    public Object receiver;

    /**
     * Used for states 1 and up; first, second and third hold the job's inputs in the order that
     * state's create branch casts them.
     */
    public LoadCoroutine(Object receiver, Object first, Object second, Object third, Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * State-0 constructor; receiver starts null and is filled in by create.
     */
    public LoadCoroutine(BenchActivity activity, List items, Throwable cause,
                  Continuation continuation) {
        super(2, continuation);
        this.state = 0;
        this.first = activity;
        this.second = items;
        this.third = cause;
    }

    /**
     * Builds a new instance with the same captured values; only state 0 keeps arg, while the other
     * states ignore it and carry over receiver.
     */
    @Override
    public final Continuation create(Continuation completion, Object arg) {
        switch (state) {
            case 0: {
                var copy = new LoadCoroutine((BenchActivity) first,
                        (List) second, (Throwable) third, completion);
                copy.receiver = arg;
                return copy;
            }
            case 1:
                return new LoadCoroutine((BenchVerifier) receiver,
                        (String) first, (JSONObject) second,
                        (JSONObject) third, completion, 1);
            case 2:
                return new LoadCoroutine((ExecuTorchRunner) receiver,
                        (RuntimeModel) first, (File) second,
                        (File) third, completion, 2);
            // Any state other than 0, 1 or 2 produces a copy with state 3, which invokeSuspend
            // runs as the MNN job.
            default:
                return new LoadCoroutine((LoadRequest) receiver,
                        (MnnEngine) first, (ComputeBackend) second,
                        (File) third, completion, 3);
        }
    }

    @Override
    public final Object invokeSuspend(Object suspended) {
        try {
            switch (state) {
                case 0: {
                    // Rethrows if the value passed in is a failed Result; invoke passes Unit,
                    // which is not one.
                    ResultKt.throwOnFailure(suspended);
                    BenchActivity benchActivity = (BenchActivity) this.first;
                    List models = (List) this.second;
                    Throwable cause = (Throwable) this.third;
                    try {
                        // message joins one ExtractorFunction(13) result per model with commas,
                        // and details joins ExtractorFunction(14) results one per line; a limit of
                        // -1 means no truncation.
                        String message = "Model download failed: ".concat(CollectionsKt.joinToString(models, ", ", "", "", -1, "...", (Function1) new ExtractorFunction(13)));
                        String details = CollectionsKt.joinToString(models, "\n", "", "", -1, "...", (Function1) new ExtractorFunction(14));
                        // A failure while reporting or sending inside this try is swallowed, so it
                        // does not propagate out of the coroutine.
                        benchActivity.getErrorReporter().reportError("run", message, details, cause);
                        benchActivity.getErrorReporter().client.sendPendingReports();
                    } catch (Throwable ignored) {
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    ResultKt.throwOnFailure(suspended);
                    String name = (String) this.first;
                    File outboxDir = ((BenchVerifier) receiver).outboxDir;
                    // Creates the outbox on first use; the false result when it already exists is
                    // ignored.
                    outboxDir.mkdirs();
                    // Only files accepted by OutboxFileFilter(5) are counted; a null from
                    // listFiles, as when the directory cannot be read, counts as zero files.
                    File[] files = outboxDir.listFiles(new OutboxFileFilter(5));
                    // With 50 or more counted files the write is refused; for example, 49 files
                    // pass and 50 stop it.
                    if ((files == null ? new File[0] : files).length >= 50) {
                        Preconditions.throwIllegalState("Verification outbox is full");
                        return null;
                    }
                    // Content goes to name.tmp and is renamed to name.json only after a full write
                    // and sync, so name.json only appears with complete content; an old name.tmp
                    // is truncated by the stream.
                    File tmpFile = new File(outboxDir, name.concat(".tmp"));
                    FileOutputStream fileOutputStream = new FileOutputStream(tmpFile);
                    JSONObject challenge = (JSONObject) this.second;
                    JSONObject envelope = (JSONObject) this.third;
                    try {
                        String json = new JSONObject().put("challenge", challenge).put("envelope", envelope).toString();
                        byte[] bytes = json.getBytes(Charsets.UTF_8);
                        fileOutputStream.write(bytes);
                        // sync forces the bytes to the storage device before the rename.
                        fileOutputStream.getFD().sync();
                    } catch (Throwable failure) {
                        try {
                            throw failure;
                        } finally {
                            CloseableKt.closeFinally(fileOutputStream, failure);
                        }
                    }
                    fileOutputStream.close();
                    // renameTo signals failure by returning false rather than throwing, and that
                    // case becomes an illegal-state error.
                    if (tmpFile.renameTo(new File(outboxDir, name.concat(".json")))) {
                        return Unit.INSTANCE;
                    }
                    Preconditions.throwIllegalState("Check failed.");
                    return null;
                }
                case 2: {
                    ResultKt.throwOnFailure(suspended);
                    var executorchRunner = (ExecuTorchRunner) receiver;
                    RuntimeModel model = executorchRunner.model;
                    RuntimeModel modelSelected = (RuntimeModel) this.first;
                    // Loading is skipped only when the same model is selected and its module is
                    // non-null; a matching model with a null module is loaded again.
                    if (Intrinsics.areEqual(model, modelSelected)) {
                        if (executorchRunner.module != null) {
                            return Unit.INSTANCE;
                        }
                    }
                    // The previous module is closed and cleared before loading. If the new load
                    // then fails, module stays null while model still names the old one, so the
                    // next call reloads.
                    LlmModule llmModule = executorchRunner.module;
                    if (llmModule != null) {
                        llmModule.close();
                        executorchRunner.module = null;
                    }
                    // Publish the loading status with a compare-and-set retry loop
                    var loadState = LoadStateHolder.loadState;
                    Object current;
                    LoadStatus status;
                    // Retries until loadState.compareAndSet accepts the new status. A null current is replaced
                    // by NullSurrogateKt.NULL before each attempt.
                    do {
                        current = loadState.getValue();
                        String detail = modelSelected.displayName.concat(" \u00b7 ExecuTorch XNNPACK");
                        status = new LoadStatus("Loading into memory", detail);
                        if (current == null) {
                            current = NullSurrogateKt.NULL;
                        }
                    } while (!loadState.compareAndSet(current, status));
                    // Both file paths are required. Module and model are stored only after load()
                    // returns; a module whose load() throws is closed.
                    LlmModule module = new LlmModule(Objects.requireNonNull(((File) this.second).getAbsolutePath()), Objects.requireNonNull(((File) this.third).getAbsolutePath()));
                    try {
                        module.load();
                    } catch (Throwable failure) {
                        module.close();
                        // The original failure is rethrown after closing; if close itself throws,
                        // that error replaces it.
                        throw failure;
                    }
                    executorchRunner.module = module;
                    executorchRunner.model = modelSelected;
                    return Unit.INSTANCE;
                }
                default: {
                    ResultKt.throwOnFailure(suspended);
                    ComputeBackend backend = (ComputeBackend) this.second;
                    var mnnEngine = (MnnEngine) this.first;
                    LoadRequest request = (LoadRequest) receiver;
                    RuntimeModel modelConfig = request.model;
                    // The default passed to cpuThreads is derived from the processor count
                    // with RangesKt.coerceIn and the values 2 and 4.
                    int recommendedAndroidThreads = LoadRequest.cpuThreads(request, RangesKt.coerceIn(Runtime.getRuntime().availableProcessors(), 2, 4));
                    // The engine is rebuilt when there is no native handle yet (0), or when model,
                    // backend or thread count differ from the last create; otherwise nothing is
                    // touched.
                    if (mnnEngine.nativeHandle == 0 || !Intrinsics.areEqual(mnnEngine.modelConfig, modelConfig) || mnnEngine.backend != backend || mnnEngine.threadCount != recommendedAndroidThreads) {
                        // The old native engine is released before the new one is created, so both
                        // are not held together here.
                        MnnEngine.release(mnnEngine);
                        // Publish the loading status with a compare-and-set retry loop
                        var loadState = LoadStateHolder.loadState;
                        Object current;
                        LoadStatus status;
                        do {
                            current = loadState.getValue();
                            String detail = modelConfig.displayName + " \u00b7 MNN " + backend.getDisplayName();
                            status = new LoadStatus("Loading into memory", detail);
                            if (current == null) {
                                current = NullSurrogateKt.NULL;
                            }
                        } while (!loadState.compareAndSet(current, status));
                        JSONObject config = new JSONObject();
                        ComputeBackend gpu = ComputeBackend.GPU;
                        // GPU maps to OpenCL, and every other backend value runs on CPU.
                        config.put("backend_type", backend == gpu ? "opencl" : "cpu");
                        // GPU runs pass a fixed 68 as thread_num while CPU runs pass the computed
                        // count; threadCount stores the computed count in both cases, so the
                        // comparison above stays consistent.
                        config.put("thread_num", backend == gpu ? 68 : recommendedAndroidThreads);
                        config.put("sampler_type", "greedy");
                        // Native temporary files go to an mnn folder under the app cache
                        // directory, created if missing.
                        File tmpDir = new File(mnnEngine.context.getCacheDir(), "mnn");
                        tmpDir.mkdirs();
                        config.put("tmp_path", tmpDir.getAbsolutePath());
                        String configJson = config.toString();
                        File modelFile = (File) this.third;
                        String path = modelFile.getAbsolutePath();

                        // The settings are recorded only after nativeCreate returns and are what
                        // the next call compares against; a returned handle of 0 makes that next
                        // call rebuild.
                        mnnEngine.nativeHandle = MnnBridge.INSTANCE.nativeCreate(path, configJson);
                        mnnEngine.modelConfig = modelConfig;
                        mnnEngine.backend = backend;
                        mnnEngine.threadCount = recommendedAndroidThreads;
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * create is called with the continuation first and the scope second, the reverse of invoke's
     * order; a scope that is not a CoroutineScope fails the cast.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body synchronously on a fresh copy. The body's result is discarded and Unit.INSTANCE is
        // always returned.
        var coroutine = (LoadCoroutine) create((Continuation) continuation,
                (CoroutineScope) scope);
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
