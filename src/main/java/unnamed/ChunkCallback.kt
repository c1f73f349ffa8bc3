package unnamed

import ai.minovel.provider.BenchActivity

/**
 * Called for each token a generation streams (the session callback of SummarizeBenchJob's
 * long-prompt variant): counts it for the live rate and marks the run as writing its answer.
 */
class ChunkCallback(private val activity: BenchActivity, private val prompt: String, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        activity.runOnUiThread {
            activity.onToken()
            BenchActivityAction(activity, kind).run()
        }
        return Unit
    }
}
