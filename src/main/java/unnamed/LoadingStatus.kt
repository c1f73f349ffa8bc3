package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** One step of a model load as the loading screen shows it: its phase and a detail. */
data class LoadStatus(@JvmField val phase: String, @JvmField val detail: String)

/** The current step of the model load in this process. */
object LoadingStatus {
    val state = MutableStateFlow(LoadStatus("", ""))

    /** How the pull of [model]'s files ended. */
    fun showPull(model: RuntimeModel, event: PullResult) {
        state.update {
            if (event is PullFailed) LoadStatus("Model import failed", "${model.displayName} · ${event.message}")
            else LoadStatus("Model imported", model.displayName)
        }
    }
}
