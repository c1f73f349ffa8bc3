package unnamed

import ai.minovel.provider.InferenceService
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Code 0 closes all runtimes; any other code follows the provider state, restarting the
// handler whenever a newer state arrives.
internal suspend fun InferenceService.onServiceCall(code: Int): Any? =
    if (code == 0) InferenceService.closeAllRuntimes(this) else LoadingStatus.state.filterNotNull().collectLatest { onProviderStateChanged(it) }
