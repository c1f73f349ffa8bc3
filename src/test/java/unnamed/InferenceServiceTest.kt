/*
 * Drives the inference service through InferenceProcessClient as the app does: the @Before step
 * creates the service with Robolectric, registers its binder for the service intent, and sets the
 * SoC and free memory that the load checks read. The tests then load the catalog's first
 * JALVIMEX_QAIRT model, stream chats from it, and check the errors returned for an unknown model,
 * a wrong SoC, too little memory and a quarantined backend. Every client call goes through call or
 * failure, which run it on the main dispatcher while the main looper is idled.
 */
package unnamed

import ai.minovel.provider.InferenceService
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The inference service in its own process, reached through InferenceProcessClient as the app
 * reaches it; Robolectric's bind-service registration plays Android's part of creating the service.
 */
@RunWith(RobolectricTestRunner::class)
class InferenceServiceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * first throws NoSuchElementException if the catalog has no such model, which fails every test
     * when the class is built.
     */
    private val qairt = ModelCatalog.models.first { it.runtime == ModelRuntime.JALVIMEX_QAIRT }
    private lateinit var client: InferenceProcessClient

    @Before
    fun bindService() {
        val intent = Intent(context, InferenceService::class.java)
        val service = Robolectric.buildService(InferenceService::class.java, intent).create().get()
        // Robolectric hands back the binder from onBind whenever anything binds this intent, so
        // the client talks to this one service instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            intent,
            ComponentName(context, InferenceService::class.java),
            service.onBind(intent),
        )
        // Set before each test so the SoC matches the QAIRT model's chipset; a test that changes
        // it, as the SM8650 case below does, is reset for the next.
        setSoc(qairt.chipset)
        setAvailableMemoryMb(8_000)
        client = InferenceProcessClient(context, Unit, Any(), Unit, false)
    }

    private fun setSoc(soc: String) = ReflectionHelpers.setStaticField(Build::class.java, "SOC_MODEL", soc)

    private fun setAvailableMemoryMb(mb: Long) {
        // Megabytes count as 1,000,000 bytes here, so 8000 gives an availMem of 8,000,000,000.
        val memory = ActivityManager.MemoryInfo().apply { availMem = mb * 1_000_000 }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
    }

    /**
     * Copies the model with only the id changed, so the catalog does not know it; the last
     * argument is 0 rather than taken from m.
     */
    private fun withId(m: RuntimeModel, id: String) = RuntimeModel(
        id, m.familyId, m.displayName, m.modelName, m.runtime, m.capability, m.quant, m.chipset, m.maximumContextTokens,
        m.estimatedKvBytesPerToken, m.maxOutputTokens, m.artifacts, m.minimumRamGB, m.minimumAvailableRamMB,
        m.minimumUsefulDecodeTokensPerSecond, m.estimatedOptimizationBytes, m.excludedSocModels, m.recommendationPriority,
        m.provisionalQualityScore, m.detail, 0,
    )



    /**
     * Sends one user message with a limit of 24 tokens; the first callback counts ticks and the
     * second appends each streamed piece, cast to String.
     */
    private fun chat(prompt: String): Pair<GenerationResult, List<String>> {
        val streamed = mutableListOf<String>()
        var ticks = 0
        val result = call {
            client.generate(
                qairt.id,
                listOf(ChatMessage("user", prompt)),
                null,
                24,
                object : () -> Any? {
                    override fun invoke(): Any = Unit.also { ticks++ }
                },
                object : (Any?) -> Any? {
                    override fun invoke(value: Any?): Any = Unit.also { streamed += value as String }
                },
            )
        }
        // Each streamed piece must come with exactly one tick.
        assertEquals(streamed.size, ticks)
        return result to streamed
    }

    @Test
    fun loadsAQairtModelOnTheNpuAndStreamsTokensComputedFromThePrompt() {
        // AUTO with a 4096-token context must resolve to the NPU for a QAIRT model.
        val compute = call { client.load(LoadRequest(qairt, ComputeBackend.AUTO, 1, 4096, "", 0)) }
        assertEquals(ComputeBackend.NPU, compute)
        assertTrue(client.backendSummary, client.backendSummary.contains("NPU"))
        // list() gives null when the folder does not exist, so the !! fails the test there too.
        assertTrue(File(context.filesDir, "jalvimex/models").list()!!.isNotEmpty())

        val (first, firstStream) = chat("Name three rivers of Europe and their countries")
        val (second, _) = chat("Write one sentence about a quiet harbour at night")
        assertEquals(first.text, firstStream.joinToString(""))
        // 24 is the limit chat passes, so generation ran to the limit.
        assertEquals(24L, first.metrics.generatedTokens)
        assertTrue(first.metrics.promptTokens > 0 && first.metrics.decodeTps > 0.0 && first.metrics.ttftMs > 0.0)
        println("streamed: ${first.text}\nstreamed: ${second.text}\nmetrics: ${first.metrics}\nbackend: ${client.backendSummary}")
        assertNotEquals(first.text, second.text)
        // in on a String is a substring test, so each space-separated piece must appear somewhere
        // in this text of the prompt and role names.
        assertTrue(first.text.split(" ").all { it in "user Name three rivers of Europe and their countries assistant" })
    }

    @Test
    fun theAutoProbeEstimatesStartupPlusDecodeSeconds() {
        // 1.5 s to the first token, then 100 more at 50 tok/s.
        assertEquals(3.5, BackendProbe(ComputeBackend.CPU, BenchMetrics(1500.0, 10, 100.0, 101, 50.0), null).estimatedSeconds(), 1e-9)
    }

    @Test
    fun anUnknownModelAndAFailedLoadComeBackAsTheServicesError() {
        val unknown = failure { client.load(LoadRequest(withId(qairt, "no-such-model"), ComputeBackend.NPU, 1, 4096, "", 0)) }
        assertTrue(unknown.toString(), unknown is InferenceException && unknown.message == "unknown inference model")

        setSoc("SM8650")
        val wrongSoc = failure { client.load(LoadRequest(qairt, ComputeBackend.NPU, 1, 4096, "", 0)) }
        assertTrue(wrongSoc.message, wrongSoc.message!!.contains("cannot run on SoC SM8650"))
    }

    @Test
    fun theMemoryCheckRefusesALoadThatDoesNotFitItsProfiles() {
        setAvailableMemoryMb(500)
        val refused = failure { client.load(LoadRequest(qairt, ComputeBackend.NPU, 1, 4096, "", 0)) }
        // 500 MB is far below the 3200 MB estimated for a 4K context.
        assertTrue(refused.message, refused.message!!.startsWith("Selected context 4K needs about 3200 MB RAM"))

        // A failed load's peak is remembered and raises the estimate for the same load, plus headroom.
        val request = LoadRequest(qairt, ComputeBackend.NPU, 1, 4096, "", 0)
        // A recorded peak of 6000 MB for this exact request gives an estimate of 6384 MB, 384 MB
        // above the peak, which the 5000 MB now free cannot cover.
        MemoryProfileStore(context).record(request, 6000, false)
        setAvailableMemoryMb(5000)
        val profiled = failure { client.load(request) }
        assertTrue(profiled.message, profiled.message!!.startsWith("Selected context 4K needs about 6384 MB RAM"))
    }

    @Test
    fun aBackendWhoseProbeKilledItsProcessIsQuarantined() {
        val request = LoadRequest(qairt, ComputeBackend.NPU, 1, 4096, "", 0)
        BackendCrashGuard(context).markPending(request, ComputeBackend.NPU)
        // The mark now belongs to a process that is gone and left no exit record.
        context.getSharedPreferences("backend_crash_quarantine", 0).edit().putInt("pending_pid", 99999).commit()
        val failure = failure { client.load(request) }
        assertTrue(failure.message, failure.message!!.contains("isolated after a previous native crash"))
        assertTrue(BackendCrashGuard(context).isQuarantined(request, ComputeBackend.NPU))
    }
}
