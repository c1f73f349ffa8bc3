package org.pytorch.executorch.extension.llm

/**
 * Interface for receiving generated tokens from LlmModule.
 *
 */
interface LlmCallback {
  /**
   * Called for each generated token batch during text generation.
   *
   * @param result The generated token(s) as a string
   */
  fun onResult(result: String)

  /**
   * Called when performance statistics are available during or after generation.
   *
   * @param stats String containing generation statistics
   */
  fun onStats(stats: String) {}

  /**
   * Called when an error occurs during generation.
   *
   * @param errorCode Error code
   * @param message Description of the error
   */
  fun onError(errorCode: Int, message: String) {}
}
