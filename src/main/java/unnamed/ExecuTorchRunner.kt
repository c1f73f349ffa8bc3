package unnamed

import android.content.Context
import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.pytorch.executorch.extension.llm.LlmCallback
import org.pytorch.executorch.extension.llm.LlmModule

class ExecuTorchRunner(private val context: Context) : LlamaEngine {
  @JvmField internal var module: LlmModule? = null
  @JvmField internal var model: RuntimeModel? = null

  /** The self-test metrics; Java (BenchWorker's release job) clears them. */
  override var metrics: BenchMetrics? = null
  private val crashGuard = BackendCrashGuard(context)
  @JvmField internal val cancelled = AtomicBoolean(false)
  @JvmField internal val running = AtomicBoolean(false)
  override var backendSummary = ""
    private set
  override suspend fun cancel() {
    // The flag is set before the module call, so onResult drops any token that arrives after
    // cancel.
    cancelled.set(true)
    module?.stop()
  }

  /**
   * Clearing module makes generate fail with ENGINE_UNAVAILABLE until another load succeeds.
   */
  override suspend fun unload() =
    withContext(Dispatchers.IO) {
      module?.resetNative()
      module = null
      model = null
      metrics = null
      backendSummary = "ExecuTorch CPU module was reset after generation"
    }

  /**
   * Releases the module for good (BenchWorker job 4): stops a generation in flight and closes the
   * module unless one is still running.
   */
  override suspend fun close() {
    withContext(Dispatchers.IO) { BenchWorker(this@ExecuTorchRunner, null, 4).invoke(this, null) }
  }

  override suspend fun runBenchmark(request: LoadRequest): ComputeBackend {
    if (request.model.runtime != ModelRuntime.EXECUTORCH) {
      throw IllegalArgumentException("not an ExecuTorch model")
    }
    if (request.compute != ComputeBackend.AUTO && request.compute != ComputeBackend.CPU) {
      throw IllegalArgumentException("this ExecuTorch build runs on the CPU (XNNPACK)")
    }
    val found = ModuleDownloader(context).fetchArtifacts(request.model)
    val modelFile =
      found.values.firstOrNull { it.name.endsWith(".pte") }
        ?: error("ExecuTorch model needs a .pte program")
    val tokenizer =
      found.values.firstOrNull { it.name == "tokenizer.json" }
        ?: error("ExecuTorch model needs tokenizer.json")
    // The self-test is skipped on a phone where the native runner crashed before.
    val backend = ComputeBackend.CPU
    if (crashGuard.isQuarantined(request, backend)) {
      error("ExecuTorch CPU isolated after a previous native crash on this phone")
    }
    // Pending is cleared on every exit that returns or throws. Only a run that never comes back
    // leaves it set.
    crashGuard.markPending(request, backend)
    // TimeoutCancellationException is a CancellationException, so its catch must come first.
    // Otherwise a timeout would be rethrown as plain cancellation and skip unload().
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
      this.metrics = metrics
      backendSummary =
        String.format(
          Locale.US,
          "ExecuTorch 1.5.1 · XNNPACK CPU · %s · prefill %.1f, decode %.1f tok/s",
          modelFile.name,
          metrics.prefillTps,
          metrics.decodeTps,
        )
    } catch (e: TimeoutCancellationException) {
      // Best-effort native teardown; its failure does not hide the timeout.
      runCatching { unload() }
      crashGuard.clearPending(request, backend)
      throw IllegalStateException("ExecuTorch self-test timed out after 240 s")
    } catch (e: CancellationException) {
      // Cancellation is rethrown unchanged and without recover(), so the caller's cancellation
      // keeps propagating.
      crashGuard.clearPending(request, backend)
      throw e
    } catch (t: Throwable) {
      runCatching { unload() }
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
    messages: List<ChatMessage>,
    prompt: String?,
    completionLimit: Int,
    shouldStop: () -> Any?,
    onToken: (Any?) -> Any?,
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
      // The chat in ChatML, as MNN formats it; the prompt is not echoed into the reply.
      runner.generate(
        MnnEngine.buildPrompt(checkNotNull(model), messages, prompt),
        completionLimit,
        object : LlmCallback {
          override fun onResult(result: String) {
            // The native token loop does not observe coroutine cancellation,
            // so stop requests are checked on every token.
            if (cancelled.get() || shouldStop() == true) {
              runner.stop()
              return
            }
            out.append(result)
            onToken(result)
          }
        },
        false,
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
      runCatching { module?.stop() }
      throw e
    } catch (e: LlamaException) {
      runCatching { module?.stop() }
      throw e
    } catch (e: Exception) {
      runCatching { module?.stop() }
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

  /**
   * Loads [modelFile] with [tokenizer] (LoadCoroutine kind 2, which keeps an open module that already
   * holds this model) and runs one real generation, stopped after 48 pieces of text. The metrics are
   * ExecuTorch's own stats of that run; a program that failed to load fails the generation.
   */
  private suspend fun runSelfTest(request: LoadRequest, modelFile: File, tokenizer: File): BenchMetrics =
    withContext(Dispatchers.IO) {
      LoadCoroutine(this@ExecuTorchRunner, request.model, modelFile, tokenizer, null, 2).invoke(this, null)
      val runner = module ?: error("ExecuTorch runner is unavailable")
      val pieces = AtomicInteger()
      var statsJson: String? = null
      var failure: String? = null
      val code =
        runner.generate(
          SELF_TEST_PROMPT,
          request.contextTokens,
          object : LlmCallback {
            override fun onResult(result: String) {
              if (result.isNotEmpty() && pieces.incrementAndGet() >= 48) runner.stop()
            }

            override fun onStats(stats: String) {
              statsJson = stats
            }

            override fun onError(errorCode: Int, message: String) {
              failure = "ExecuTorch error $errorCode: $message"
            }
          },
          false,
        )
      failure?.let { error(it) }
      check(code == 0) { "ExecuTorch generation failed (error $code)" }
      metricsOf(JSONObject(statsJson ?: error("ExecuTorch reported no stats")))
    }

  private companion object {
    /** Qwen3 chat turn with an empty think block, so the 48 pieces are answer text. */
    const val SELF_TEST_PROMPT =
      "<|im_start|>user\nName the three primary colours of light.<|im_end|>\n<|im_start|>assistant\n<think>\n\n</think>\n\n"

    /**
     * The run's metrics as ExecuTorch reports them: time to first token from the start of
     * inference, prefill rate over the prompt's evaluation, decode rate from there to the end.
     */
    fun metricsOf(stats: JSONObject): BenchMetrics {
      val promptTokens = stats.getLong("prompt_tokens")
      val generatedTokens = stats.getLong("generated_tokens")
      check(generatedTokens > 0) { "ExecuTorch returned no tokens" }
      val start = stats.getLong("inference_start_ms")
      val promptEnd = stats.getLong("prompt_eval_end_ms")
      val end = stats.getLong("inference_end_ms")
      val prefillMs = (promptEnd - start).toDouble()
      val decodeMs = (end - promptEnd).toDouble()
      return BenchMetrics(
        (stats.getLong("first_token_ms") - start).toDouble(),
        promptTokens,
        if (prefillMs > 0) promptTokens * 1000.0 / prefillMs else 0.0,
        generatedTokens,
        if (decodeMs > 0) generatedTokens * 1000.0 / decodeMs else 0.0,
      )
    }
  }
}
