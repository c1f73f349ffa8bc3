package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** One step of a model load as the loading screen shows it: its phase and a detail. */
data class LoadingStep(val phase: String, val detail: String)

/** The current step of the model load in this process. */
object LoadingStatus {
    val state = MutableStateFlow(LoadingStep("", ""))

    fun showPull(model: RuntimeModel, event: ModelStore.PullEvent) {
        state.update {
            LoadingStep(
                if (event.finished) "Model imported" else "Importing model",
                "${model.displayName} · ${event.doneFiles}/${event.totalFiles} files",
            )
        }
    }
}
