/*
 * Polls sensor temperatures while the activity's bench runner job is active, recording the highest
 * CPU and battery readings on the activity and requesting a stop when overheating persists. When
 * no job is running it waits a second and clears its strike state. While a job runs it reads
 * sensors on the IO dispatcher every 250 ms.
 */
package unnamed

import ai.minovel.provider.BenchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal class BenchMonitorLoop(private val activity: BenchActivity) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        var stableSensorKey: String? = null
        var heatStrikes = 0
        while (scope.isActive) {
            val runJob = activity.benchRunner
            if (runJob == null || !runJob.isActive) {
                delay(1_000L)
                // Clearing these means a new run starts counting from zero instead of inheriting
                // strikes from an earlier run.
                stableSensorKey = null
                heatStrikes = 0
                continue
            }
            val sampleSummary = withContext(Dispatchers.IO) { activity.readSensorTemperatures() }
            // Highest reading among keys that ThermalKeywords classifies as CPU, or null when none
            // match, which leaves the stored peak unchanged.
            val cpuPeak = sampleSummary.filterKeys { ThermalKeywords.isCpuKey(it) }.values.maxOrNull()
            val batteryPeak = sampleSummary.filterKeys { ThermalKeywords.isBatteryKey(it) }.values.maxOrNull()
            if (cpuPeak != null) {
                // With no peak stored yet, the sample seeds it; for example, a stored 61 and a
                // sample of 58 keeps 61.
                activity.peakCpuTemp = maxOf(activity.peakCpuTemp ?: cpuPeak, cpuPeak)
            }
            if (batteryPeak != null) {
                activity.peakBatteryTemp = maxOf(activity.peakBatteryTemp ?: batteryPeak, batteryPeak)
            }
            val heat = if (activity.heatStopEnabled) {
                BenchActivity.findOverheatedSensorDetailed(sampleSummary, activity.getStopCriterion(), 0.0, 0.0)
            } else {
                null
            }
            // Stop only after the same sensor overheats on three consecutive samples
            if (heat == null || heat.first != stableSensorKey) {
                // A different sensor, or no overheat at all, restarts the count; for example, keys
                // A, A, B give strikes 1, 2, then 1.
                heatStrikes = 0
            }
            stableSensorKey = heat?.first
            if (heat != null) {
                heatStrikes++
                if (heatStrikes >= 3) {
                    activity.requestStop("Stopped: ${heat.second}", physicalStop = false)
                    // Resetting after the request means any later stop needs three fresh strikes.
                    heatStrikes = 0
                }
            }
            delay(250L)
        }
    }
}
