package unnamed

import android.content.Context
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.pytorch.executorch.extension.llm.LlmCallback
import org.pytorch.executorch.extension.llm.LlmModule

class ExecuTorchRunner(private val context: Context) : LlamaEngine {
  private var module: LlmModule? = null
  private var model: RuntimeModel? = null
  private var modelInfo: BenchMetrics? = null
  private val crashGuard = BackendCrashGuard(context)
  private val cancelled = AtomicBoolean(false)
  private val running = AtomicBoolean(false)
  private var status = ""
  override val loadedModel get() = status
  override val infoLabel get() = modelInfo
  override suspend fun cancel() {
    // The flag is set before the module call, so onResult drops any token that arrives after
    // cancel.
    cancelled.set(true)
    module?.i()
  }

  /**
   * Clearing module makes generate fail with ENGINE_UNAVAILABLE until another load succeeds.
   */
  override suspend fun recover() =
    withContext(Dispatchers.IO) {
      module?.resetNative()
      module = null
      model = null
      modelInfo = null
      status = "ExecuTorch CPU module was reset after generation"
    }

  override suspend fun bench(request: LoadRequest): Backend? {
    if (request.model.engine != ModelEngine.EXECUTORCH) {
      throw IllegalArgumentException("not an ExecuTorch model")
    }
    if (request.preference != Backend.AUTO && request.preference != Backend.CPU) {
      throw IllegalArgumentException("this ExecuTorch build runs on the CPU (XNNPACK)")
    }
    val found = ModuleDownloader(context).download(request.model)
    val modelFile =
      found.values.firstOrNull { it.name.endsWith(".pte") }
        ?: error("ExecuTorch model needs a .pte program")
    val tokenizer =
      found.values.firstOrNull { it.name == "tokenizer.json" }
        ?: error("ExecuTorch model needs tokenizer.json")
    // The self-test is skipped on a phone where the native runner crashed before.
    val backend = Backend.CPU
    if (crashGuard.isQuarantined(request, backend)) {
      error("ExecuTorch CPU isolated after a previous native crash on this phone")
    }
    // Pending is cleared on every exit that returns or throws. Only a run that never comes back
    // leaves it set.
    crashGuard.markPending(request, backend)
    // TimeoutCancellationException is a CancellationException, so its catch must come first.
    // Otherwise a timeout would be rethrown as plain cancellation and skip recover().
    try {
      val metrics =
        withTimeout(
          240_000L,
        ) {
          runSelfTest(
            request,
            modelFile,
            tokenizer,
          )
        }
      modelInfo = metrics
      status =
        String.format(
          Locale.US,
          "ExecuTorch 1.5.1 · XNNPACK CPU · %s · prefill %.1f, decode %.1f tok/s",
          modelFile.name,
          metrics.prefillTokensPerSecond,
          metrics.decodeTokensPerSecond,
        )
    } catch (e: TimeoutCancellationException) {
      // Best-effort native teardown; its failure does not hide the timeout.
      runCatching { recover() }
      crashGuard.clearPending(request, backend)
      throw IllegalStateException("ExecuTorch self-test timed out after 240 s")
    } catch (e: CancellationException) {
      // Cancellation is rethrown unchanged and without recover(), so the caller's cancellation
      // keeps propagating.
      crashGuard.clearPending(request, backend)
      throw e
    } catch (t: Throwable) {
      runCatching { recover() }
      // The cause is flattened to one line and cut to 220 characters for the exception message.
      val detail =
        (t.message ?: t.javaClass.simpleName)
          .replace('\n', ' ')
          .take(220)
      crashGuard.clearPending(request, backend)
      throw IllegalStateException(
        "ExecuTorch CPU self-test failed: $detail",
        t,
      )
    }
    crashGuard.clearPending(request, backend)
    return backend
  }

  override suspend fun generate(
    messages: List<GenericJsonObject>,
    prompt: String,
    completionLimit: Int,
    shouldStop: () -> Boolean,
    onToken: (String) -> Unit,
  ) = coroutineScope {
    running.set(true)
    // The flag is reset at the start so a cancel from an earlier run does not stop this one. A
    // cancel made before this line is lost.
    cancelled.set(false)
    try {
      val out = StringBuilder()
      val runner =
        module
          ?: throw LlamaException(
            LlamaException.Code.ENGINE_UNAVAILABLE,
            "ExecuTorch runner is unavailable",
          )
      runner.generate(
        messages.joinToString("\n"),
        completionLimit,
        object : LlmCallback {
          override fun onResult(result: String) {
            // The native token loop does not observe coroutine cancellation,
            // so stop requests are checked on every token.
            if (cancelled.get() || shouldStop()) {
              runner.i()
              return
            }
            out.append(result)
            onToken(result)
          }
        },
      )
      // This is checked after the native call returns, so a cancelled run throws instead of
      // returning partial text.
      if (cancelled.get()) throw CancellationException("generation cancelled")
      val result = out.toString()
      GenerationRuntime(
        text = result,
        completionTokens = approximateTokenCount(result),
        backend = "ExecuTorch-CPU",
      )
    } catch (e: CancellationException) {
      // This catch must stay ahead of the Exception catch. CancellationException is an Exception
      // and would otherwise be wrapped as a LOAD error.
      runCatching { module?.i() }
      throw e
    } catch (e: LlamaException) {
      runCatching { module?.i() }
      throw e
    } catch (e: Exception) {
      runCatching { module?.i() }
      throw LlamaException(
        LlamaException.Code.LOAD,
        e.message ?: "ExecuTorch generation failed",
        e,
      )
    } finally {
      // running is cleared on every exit path, including thrown ones.
      running.set(false)
    }
  }
}
