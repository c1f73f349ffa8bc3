/*
 * Runs each engine runtime through an in-process InferenceService over its bound binder, using
 * small model files written straight into the downloader's folder. bindService builds the service,
 * registers its binder for the app's intent, reports 8,000,000,000 bytes of available memory,
 * points the native library folder at java.library.path and creates the client. install writes
 * each file, records its SHA-256 and size in an artifact, and adds the model to StandInModels.
 * modelText pairs prompts with answers, so a reply to a known prompt can be checked by content and
 * an unknown prompt shows what the model falls back to. Tests cover backend choice and caching,
 * streaming and token limits, unloading, load phases, failure messages, crash quarantine,
 * cancellation and a native crash.
 */
package unnamed

import ai.minovel.provider.InferenceService
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager

/**
 * LiteRT-LM, llama.cpp, MNN, ExecuTorch and JalviMex GGUF through the real inference service, each on
 * its native stand-in (stubs/native) with small model files of its own. The model text below is what
 * the stand-in's model knows: it answers the self-test's question and the one about rivers.
 */
@RunWith(RobolectricTestRunner::class)
class EnginesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var client: InferenceProcessClient
    private lateinit var binder: IBinder

    /**
     * Each prompt line is followed by its answer and a blank line. The JSON answer is what the
     * self-test looks for, and the rivers answer is what assertRepliesFromThePrompt checks.
     */
    private val modelText =
        "From the text \"Customer Maria has 3 blue and 4 green items\", return one JSON object with ok=true, name=\"Maria\" (name only) and sum=7. No explanation.\n" +
            "{\"ok\": true, \"name\": \"Maria\", \"sum\": 7}\n\n" +
            "Name three rivers of Europe and their countries.\n" +
            "The Danube flows through Germany, Austria and Hungary; the Rhine through Switzerland, Germany and the Netherlands; the Seine through France.\n\n"

    @Before
    fun bindService() {
        val intent = Intent(context, InferenceService::class.java)
        val service = Robolectric.buildService(InferenceService::class.java, intent).create().get()
        binder = service.onBind(intent)
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(context, InferenceService::class.java), binder,
        )
        // Only availMem is set on the reported memory.
        shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 8_000_000_000 })
        // LlamaCppBridge hands llama.cpp the app's native library folder.
        context.applicationInfo.nativeLibraryDir = System.getProperty("java.library.path")
        client = InferenceProcessClient(context, Unit, Any(), Unit, false)
    }

    /** A model of [runtime] whose files are already installed where the downloader puts them. */
    private fun install(id: String, runtime: ModelRuntime, vararg files: Pair<String, String>): RuntimeModel {
        // Uses the same layout the downloader writes, capability-models/<id>/artifacts, so the
        // engines find the files without a download.
        val dir = File(context.filesDir, "capability-models/$id/artifacts").apply { mkdirs() }
        val artifacts = files.map { (name, text) ->
            File(dir, name).writeText(text)
            val sha = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
            // The digest and size match the written text, so each installed file passes as
            // complete.
            Artifact(name, "http://127.0.0.1:9/$name", sha, text.toByteArray().size.toLong())
        }
        return RuntimeModel(
            id, "$id-family", "Stand-in $id", id, runtime, ModelCapability.CHAT, "q4", null, 4096, 1000, 256,
            artifacts, 1, 100, 3.0, 0L, emptySet(), 0, 0, "stand-in model", 0,
        ).also { StandInModels.add(it) }
    }



    /**
     * AUTO lets the runtime pick the backend; the call returns the chosen backend, which the tests
     * compare with CPU.
     */
    private fun load(model: RuntimeModel) = call { client.load(LoadRequest(model, ComputeBackend.AUTO, 1, 4096, "", 0)) }

    /** The reply's text, its streamed pieces and its metrics. */
    private fun chat(model: RuntimeModel, prompt: String, maxTokens: Int): Pair<GenerationResult, List<String>> {
        val streamed = mutableListOf<String>()
        val result = call {
            // The first callback does nothing. The second receives each streamed piece as a
            // String, and the pieces are collected in order.
            client.generate(model.id, listOf(ChatMessage("user", prompt)), null, maxTokens,
                object : () -> Any? { override fun invoke(): Any = Unit },
                object : (Any?) -> Any? { override fun invoke(value: Any?): Any = Unit.also { streamed += value as String } })
        }
        // Printed to the test output so each engine's reply and metrics can be read after a run.
        println("${model.runtime}: \"$prompt\" -> \"${result.text}\" ${result.metrics}")
        return result to streamed
    }

    private fun assertRepliesFromThePrompt(model: RuntimeModel) {
        val (known, pieces) = chat(model, "Name three rivers of Europe and their countries.", 64)
        // The joined pieces must equal the final text, so the stream neither drops nor adds
        // anything.
        assertEquals(known.text, pieces.joinToString(""))
        assertTrue(known.text, known.text.contains("The Danube flows through Germany"))
        val (unknown, _) = chat(model, "Write one sentence about a quiet harbour at night", 64)
        // Each word of the reply must occur in the prompt string, because `in` on a String is a
        // substring check; for example, "harbour" passes and "ship" fails.
        assertTrue(unknown.text, unknown.text.split(Regex("\\s+")).all { it in "Write one sentence about a quiet harbour at night" })
        val (short, shortPieces) = chat(model, "Name three rivers of Europe and their countries.", 5)
        // A limit of 5 must give exactly 5 pieces and at most 5 counted tokens.
        assertEquals(5, shortPieces.size)
        assertTrue(short.metrics.generatedTokens <= 5)
    }

    @Test
    fun liteRtLmFallsBackFromTheGpuToTheCpuCachesItAndStreams() {
        val model = install("litert-standin", ModelRuntime.LITERT_LM, "model.litertlm" to modelText)
        // AUTO ends on CPU: the GPU attempt fails here, and the summary names both backends.
        assertEquals(ComputeBackend.CPU, load(model))
        assertTrue(client.backendSummary, client.backendSummary.contains("CPU selected") && client.backendSummary.contains("GPU"))
        val prefs = context.getSharedPreferences("litertlm_backend_selection", 0)
        // The backend preferences must hold exactly one entry, and its value must be CPU.
        assertEquals(listOf("CPU"), prefs.all.values.toList())
        // The .ompera-ready file must exist somewhere under this model's litertlm-optimization
        // folder after the load.
        assertTrue(File(context.filesDir, "litertlm-optimization/${model.id}").walk().any { it.name == ".ompera-ready" })
        assertRepliesFromThePrompt(model)
        // The cached winner is probed first on the next load.
        assertEquals(ComputeBackend.CPU, load(model))
        assertTrue(client.backendSummary, client.backendSummary.contains("cached winner"))
    }

    @Test
    fun llamaCppMnnAndExecuTorchLoadTheirOwnFilesAndGenerate() {
        val llama = install("llama-standin", ModelRuntime.LLAMA_CPP, "model.gguf" to modelText)
        assertEquals(ComputeBackend.CPU, load(llama))
        // llama.cpp has no GPU trial here; its summary must begin with the upstream label.
        assertTrue(client.backendSummary, client.backendSummary.startsWith("upstream llama.cpp"))
        assertRepliesFromThePrompt(llama)

        // config.json names the graph and weight files, and only the weight file carries
        // modelText.
        val mnn = install(
            "mnn-standin", ModelRuntime.MNN, "config.json" to """{"llm_model": "llm.mnn", "llm_weight": "llm.mnn.weight"}""",
            "llm.mnn" to "graph", "llm.mnn.weight" to modelText,
        )
        assertEquals(ComputeBackend.CPU, load(mnn))
        // The version and thread count are matched as exact text at the start of the summary.
        assertTrue(client.backendSummary, client.backendSummary.startsWith("MNN 3.6.1 · CPU 4 threads"))
        assertRepliesFromThePrompt(mnn)

        val executorch = install("executorch-standin", ModelRuntime.EXECUTORCH, "model.pte" to modelText, "tokenizer.json" to "{}")
        assertEquals(ComputeBackend.CPU, load(executorch))
        // ExecuTorch answers the chat in its template without echoing it; its max tokens count the prompt's.
        val (reply, pieces) = chat(executorch, "Name three rivers of Europe and their countries.", 64)
        // The 2..64 range allows the template's prompt tokens to use part of the 64-token limit.
        assertTrue(reply.text, reply.text.contains("The Danube flows through Germany") && "Name three" !in reply.text && pieces.size in 2..64)

        // Unloading closes every runtime: nothing generates afterwards.
        call { client.sendControl(); Unit }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        // The llama model was loaded earlier in this test, so "not prepared" shows that the unload
        // reached it too.
        assertTrue(failure { chat(llama, "Name three rivers", 8) }.message!!.contains("not prepared"))
    }

    @Test
    fun theServiceSendsTheEnginesLoadStepsAsPhaseMessages() {
        val model = install("llama-phases", ModelRuntime.LLAMA_CPP, "model.gguf" to modelText)
        val phases = mutableListOf<String?>()
        // The handler runs on the main looper and collects the phase of each MSG_PROGRESS; every
        // other message is consumed and ignored.
        val replies = Messenger(Handler(Looper.getMainLooper()) { message ->
            if (message.what == InferenceService.MSG_PROGRESS) phases += message.data.getString("phase")
            true
        })
        val load = Message.obtain(null, InferenceService.MSG_LOAD).apply {
            // A context no other load here uses: the load step differs from the last one, which the service sent already.
            data = Bundle().apply { putInt("request_id", 1); putString("model_id", model.id); putString("compute", "AUTO"); putInt("context_tokens", 2048) }
            replyTo = replies
        }
        // Sent straight to the binder rather than through InferenceProcessClient, so replies come
        // back only through replyTo.
        Messenger(binder).send(load)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper so replies are delivered, until the
        // llama.cpp self-test phase appears.
        while ("Self-test llama.cpp" !in phases && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue(phases.toString(), "Self-test llama.cpp" in phases)
    }

    @Test
    fun jalviMexPullsAGgufThroughTheSdkStandIn() {
        val model = install("jalvimex-gguf-standin", ModelRuntime.JALVIMEX_GGUF, "model.gguf" to modelText)
        load(model)
        // After the load, the GGUF must also be present under jalvimex/models/<id> in filesDir,
        // outside the artifacts folder.
        assertTrue(File(context.filesDir, "jalvimex/models/${model.id}/model.gguf").isFile)
        val (reply, _) = chat(model, "Name three rivers of Europe", 8)
        // Exactly 8 tokens for a limit of 8, which is stricter than the at-most check in
        // assertRepliesFromThePrompt.
        assertEquals(8L, reply.metrics.generatedTokens)
    }

    private fun assertLoadFails(model: RuntimeModel, vararg expected: String) {
        // orEmpty turns a null message into "", which contains no expected part, so the assert
        // fails. If no parts are given, any failure passes.
        val message = failure { load(model) }.message.orEmpty()
        assertTrue(message, expected.all { it in message })
    }

    @Test
    fun missingOrEmptyModelFilesFailAsEachEngineExpects() {
        val litert = install("litert-empty", ModelRuntime.LITERT_LM, "model.litertlm" to "")
        // An empty model file fails on both GPU and CPU, and the message lists each backend's
        // outcome.
        assertLoadFails(litert, "No LiteRT-LM backend passed", "GPU ✗", "CPU ✗ Failed to create engine: the model file is empty")
        val llama = install("llama-empty", ModelRuntime.LLAMA_CPP, "model.gguf" to "")
        assertLoadFails(llama, "llama.cpp CPU self-test failed: llama.cpp failed to load the model", "the model file is empty")
        // config.json has no llm_model key and names a weight file that is never written, so the
        // native load fails.
        val mnn = install("mnn-missing", ModelRuntime.MNN, "config.json" to """{"llm_weight": "gone.weight"}""", "llm.mnn" to "graph")
        assertLoadFails(mnn, "MNN CPU self-test failed: MNN native load failed")
        val executorch = install("executorch-empty", ModelRuntime.EXECUTORCH, "model.pte" to "", "tokenizer.json" to "{}")
        assertLoadFails(executorch, "ExecuTorch CPU self-test failed: ExecuTorch error 35: the model file is empty")
    }

    @Test
    fun aQuarantinedNativeBackendIsRefusedAndAStopEndsAGenerationEarly() {
        val mnn = install("mnn-quarantined", ModelRuntime.MNN, "config.json" to "{}", "llm.mnn" to "graph", "llm.mnn.weight" to modelText)
        // The pending CPU load, together with a recorded pending_pid of 99999, leads the next load
        // of this model to be refused.
        BackendCrashGuard(context).markPending(LoadRequest(mnn, ComputeBackend.AUTO, 1, 4096, "", 0), ComputeBackend.CPU)
        context.getSharedPreferences("backend_crash_quarantine", 0).edit().putInt("pending_pid", 99999).commit()
        assertLoadFails(mnn, "isolated after a previous native crash")

        val llama = install("llama-stop", ModelRuntime.LLAMA_CPP, "model.gguf" to modelText)
        // The runtime is driven directly, without the service, so cancel can be called from inside
        // the piece callback.
        val runtime = DelegatingLlmRuntime(context)
        val pieces = mutableListOf<String>()
        runBlocking {
            runtime.load(LoadRequest(llama, ComputeBackend.AUTO, 1, 4096, "", 0))
            runtime.generate(llama.id, listOf(ChatMessage("user", "Write about a harbour at night")), null, 200, {
                pieces += it
                // cancel is called on the third piece, and the count must stay at exactly 3, so no
                // piece may arrive after it.
                if (pieces.size == 3) runBlocking { runtime.cancel() }
            }, onText = {})
            // close is called inside the same runBlocking, after generate has returned.
            runtime.close()
        }
        assertEquals(3, pieces.size)
    }

    @Test
    fun theDecodeCheckJudgesTheSelfTestAnswer() {
        val knows = install("litert-decode-check", ModelRuntime.LITERT_LM, "model.litertlm" to modelText)
        // Runs the decode check on its own on CPU, for the model whose text holds the self-test
        // answer.
        val stats = call { DecodeSpeedCheck(ChatClient(client), LoadRequest(knows, ComputeBackend.AUTO, 1, 4096, "", 0), ComputeBackend.CPU).invokeSuspend() }
        assertTrue(stats.metrics.generatedTokens > 0)
        // A model that does not know the answer fails its self-test on every backend.
        val guesses = install("litert-guesses", ModelRuntime.LITERT_LM, "model.litertlm" to "Customers buy items in many colours.\n")
        assertLoadFails(guesses, "reply holds no JSON object")
    }

    @Test
    fun aNativeCrashOfTheServiceProcessIsNamedFromItsExitRecord() {
        val activityManager = shadowOf(context.getSystemService(ActivityManager::class.java))
        // The inference process is listed with pid 4242, so the exit record added below matches it
        // by pid and process name.
        activityManager.setProcesses(listOf(ActivityManager.RunningAppProcessInfo("${context.packageName}:inference", 4242, null)))
        val model = install("llama-crash", ModelRuntime.LLAMA_CPP, "model.gguf" to modelText)
        load(model)
        activityManager.addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder().setPid(4242).setProcessName("${context.packageName}:inference")
                .setReason(ApplicationExitInfo.REASON_CRASH_NATIVE).setTimestamp(System.currentTimeMillis()).setPss(900_000).build(),
        )
        // Calls onBindingDied by hand in place of the system; the 500 ms sleep lets the client
        // handle it before the next chat.
        client.serviceConnection.onBindingDied(ComponentName(context, InferenceService::class.java))
        Thread.sleep(500)
        val error = failure { chat(model, "Name three rivers", 8) }
        // The error must name the native-crash reason taken from the exit record.
        assertTrue(error.message, error.message!!.startsWith("inference process ended by a native crash"))
    }
}
