/*
 * A native SGD optimizer is held through HybridData: initHybrid builds it from named parameters
 * and hyperparameters, and stepNative passes named gradients to it.
 */
package org.pytorch.executorch.training

import com.facebook.jni.HybridData
import org.pytorch.executorch.Tensor
import unnamed.Defaults
import unnamed.SoSourceOptions

class SGD {
  private var mHybridData: HybridData? = null

  companion object {
    init {
      // The SoSource setup is initialized only once, before the library loads.
      if (!Defaults.isInitialized()) {
        Defaults.initialize(SoSourceOptions(20))
      }
      Defaults.loadLibrary("executorch")
    }

    @JvmStatic
    private external fun initHybrid(
      namedParametersMap: Map<String, Tensor?>?,
      learningRate: Double,
      momentum: Double,
      dampening: Double,
      weightDecay: Double,
      nesterov: Boolean
    ): HybridData?
  }

  private external fun stepNative(namedGradients: Map<String, Tensor?>?)
}
