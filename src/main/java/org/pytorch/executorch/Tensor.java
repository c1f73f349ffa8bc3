package org.pytorch.executorch;

/**
 * ExecuTorch's Tensor: only the type, as SGD's maps of named parameters and gradients
 * name it; the app builds no tensor.
 */
public abstract class Tensor {
}
