package unnamed

import ai.minovel.provider.BenchActivity
import java.util.Locale

/**
 * The result of one test: what ran (identity), how it ended, its metrics when it generated, the
 * peak memory of the model process and the peak temperatures while it ran.
 */
class BenchRecord(
    @JvmField val identity: BenchComparisonIdentity,
    @JvmField val modelId: String,
    @JvmField val modelName: String,
    @JvmField val state: BenchActivity.State,
    @JvmField val metrics: BenchMetrics?,
    @JvmField val peakPssMb: Int,
    @JvmField val peakCpuTemp: Double?,
    @JvmField val peakBatteryTemp: Double?,
    @JvmField val detail: String,
    @JvmField val finishedAt: Long,
) : ActionTarget {
    override val title: String
        get() {
            val m = metrics ?: return "$modelName \u00b7 ${identity.compute} \u00b7 ${identity.suite}: ${state.name.lowercase(Locale.ROOT)} $detail".trim()
            return String.format(Locale.US, "%s \u00b7 %s \u00b7 %s: %.1f tokens/s out, %.0f tokens/s in, first token %.0f ms",
                modelName, identity.compute, identity.suite, m.decodeTps, m.prefillTps, m.ttftMs)
        }
}
