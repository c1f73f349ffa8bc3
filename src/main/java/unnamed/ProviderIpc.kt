package unnamed

import java.util.concurrent.CancellationException
import org.json.JSONObject

/** How the inference service puts a runtime's capabilities and diagnostics into its replies. */
object ProviderIpc {
    fun putCapabilities(bundle: android.os.Bundle, capabilities: List<String>) {
        bundle.putStringArrayList("capabilities", ArrayList(capabilities))
    }

    fun putDiagnostics(bundle: android.os.Bundle, diagnostics: Map<String, String>) {
        bundle.putString("diagnostics", JSONObject(diagnostics).toString())
    }

    /** A cancelled call or a refused memory check measured nothing worth a failed-peak record. */
    fun shouldRecordFailure(exception: Throwable): Boolean =
        exception !is CancellationException && exception !is ContextMemoryException && exception !is CriticalMemoryException
}
