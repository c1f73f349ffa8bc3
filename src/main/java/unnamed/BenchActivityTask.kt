package unnamed

import ai.minovel.provider.BenchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A suspend block of the screen's, started with a scope as receiver (as kotlinx.coroutines starts a
 * suspend lambda), picked by kind: 2 takes one sensor sample (BenchCoroutine's live monitor runs it
 * on the IO dispatcher), 4 inspects the phone's sensor support (BenchClickHandler variant 4).
 */
class BenchActivityTask(private val activity: BenchActivity?, private val value: Any?, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? = when (kind) {
        2 -> activity!!.getStats().snapshot()
        else -> {
            (scope as CoroutineScope).launch { activity!!.inspectSensorSupport() }
            Unit
        }
    }
}
