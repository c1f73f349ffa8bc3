package unnamed

import android.os.Debug
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** The peak PSS of this process, in MB, sampled every 100 ms between start and stop. */
class PeakMemorySampler(private val scope: CoroutineScope) {
    val currentPeak = AtomicLong(0L)
    private var job: Job? = null

    fun start() {
        sample()
        job = scope.launch {
            while (isActive) {
                delay(100)
                sample()
            }
        }
    }

    /** Stops sampling (again is harmless) and returns the peak in MB. */
    fun stop(): Int {
        job?.cancel()
        job = null
        sample()
        return NumberConversions.toIntSaturated(currentPeak.get())
    }

    private fun sample() {
        val pssMb = Debug.getPss() / 1024
        currentPeak.accumulateAndGet(pssMb, ::maxOf)
    }
}
