package unnamed

import ai.minovel.provider.BenchActivity
import android.os.SystemClock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One test of a run, as BenchRunCoroutine awaits it: loads the item's model in the inference
 * service on its backend (context sized to the suite), runs the suite's generation and makes the
 * record of it. map holds the model process's CPU run counts and errorHolder the job sampling them.
 */
internal class RankingRefreshCoroutine(
    private val activity: BenchActivity,
    private val map: HashMap<*, *>,
    private val client: InferenceProcessClient,
    private val model: RuntimeModel,
    private val item: BenchItem,
    private val errorHolder: ErrorHolder,
    private val suite: BenchSuite,
    private val runIndex: Int,
    private val options: RunConfig,
    private val retry: Boolean,
) {
    suspend fun invokeSuspend(): BenchRecord? {
        item.state = BenchActivity.State.LOADING
        val contextTokens = maxOf(2048, suite.budget * 2 + 512)
        val compute = client.load(LoadRequest(model, item.compute, 1, contextTokens, "", item.cpuPreset?.threads ?: 0))
        // Pins the model process's threads to the item's CPU preset (BenchWorker job 0); its status goes into the record.
        val pin = withContext(Dispatchers.IO) { BenchWorker(item, activity, null, 0).invokeSuspend(Unit) as PinStatus }
        item.state = BenchActivity.State.RUNNING
        activity.runOnUiThread { activity.resetLiveRate() }
        var result = SummarizeBenchJob(client, model, activity, suite.budget, activity.promptFor(suite), suite.variant).run()
        // The sustained suite keeps generating for the set time; its record holds the last generation's rates.
        if (suite.kind == "sustained") {
            val end = SystemClock.elapsedRealtime() + activity.sustainedSeconds * 1000L
            while (SystemClock.elapsedRealtime() < end) {
                result = SummarizeBenchJob(client, model, activity, suite.budget, activity.promptFor(suite), suite.variant).run()
            }
        }
        val metrics = result.metrics
        item.state = if (metrics.decodeTps < model.minimumUsefulDecodeTokensPerSecond) BenchActivity.State.SLOW else BenchActivity.State.OK
        val identity = BenchComparisonIdentity(model.id, model.getPrimaryArtifactName(), model.runtime.id, model.quant, compute.name,
            item.cpuPreset?.threads ?: 0, item.cpuPreset?.id ?: "app", contextTokens, suite.kind, if (suite.kind == "sustained") activity.sustainedSeconds else 0, suite.label)
        val cpus = synchronized(map) { map.keys.toList() }
        val detail = listOfNotNull(
            item.cpuPreset?.let { "${it.label} cores: ${pin.state}" + (if (pin.detail.isNotEmpty()) " (${pin.detail})" else "") },
            if (cpus.isNotEmpty()) "ran on CPUs ${VideoTexture.formatCpus(cpus)}" else null,
            client.backendSummary.takeIf { it.isNotEmpty() },
            if (retry) "retried" else null,
        ).joinToString(" \u00b7 ")
        return BenchRecord(identity, model.id, model.displayName, item.state, metrics, client.peakPssMb, activity.peakCpuTemp, activity.peakBatteryTemp,
            detail, System.currentTimeMillis())
    }
}
