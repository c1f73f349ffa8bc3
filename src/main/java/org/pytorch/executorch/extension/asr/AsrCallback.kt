package org.pytorch.executorch.extension.asr

/**
 * Interface for receiving generated tokens during transcription.
 *
 */
interface AsrCallback {
  /**
   * Called for each generated token during transcription.
   *
   * @param token The decoded token text
   */
  fun onToken(token: String)

  /**
   * Called when an error occurs during transcription.
   *
   * @param errorCode Error code
   * @param message Description of the error
   */
  fun onError(errorCode: Int, message: String) {}
}
