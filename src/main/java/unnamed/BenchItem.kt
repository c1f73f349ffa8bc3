package unnamed

import ai.minovel.provider.BenchActivity

/**
 * One test of a run: a model on a compute backend (on CPU, pinned to the CPU preset cpuPreset when one is
 * chosen) running one suite; state and detail tell how it went.
 */
class BenchItem(
    @JvmField val model: RuntimeModel,
    @JvmField val compute: ComputeBackend,
    @JvmField val cpuPreset: AppDefaultPreset?,
    @JvmField val suite: BenchSuite,
) {
    @JvmField var state: BenchActivity.State = BenchActivity.State.WAITING
    @JvmField var detail: String = ""
    /** The item's result once it has one. */
    @JvmField var record: BenchRecord? = null
    /** What made the item fail or stop, for classifyFailure. */
    @JvmField var error: Throwable? = null
}
