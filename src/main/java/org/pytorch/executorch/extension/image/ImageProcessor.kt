/*
 * Image preprocessing runs in native code behind a Long handle. The companion loads the executorch
 * library, and nativeCreate returns the handle that every other native call takes as its first
 * argument. The YUV and Bitmap paths write floats into the output FloatBuffer starting at
 * output_offset.
 */
package org.pytorch.executorch.extension.image

import android.graphics.Bitmap
import java.io.Closeable
import java.nio.ByteBuffer
import java.nio.FloatBuffer

/**
 * Image preprocessor backed by native code, taking YUV frames or Bitmaps as input.
 */
class ImageProcessor : Closeable {
  override fun close() {
    throw NullPointerException()
  }

  companion object {
    /**
     * This runs once, when the companion is first initialized, so the library is loaded before any
     * external function is bound; without it, those calls fail with UnsatisfiedLinkError.
     */
    init {
      System.loadLibrary("executorch")
    }

    /**
     * The handle depends on the source and destination sizes, scale and offset; mean and std may
     * be null.
     */
    @JvmStatic
    private external fun nativeCreate(
      src_width: Int,
      src_height: Int,
      dst_width: Int,
      dst_height: Int,
      scale: Float,
      offset: Float,
      mean: FloatArray?,
      std: FloatArray?
    ): Long

    @JvmStatic
    private external fun nativeDestroy(handle: Long)

    /**
     * Separate row and pixel strides let padded or interleaved planes be read.
     */
    @JvmStatic
    private external fun nativeProcessYuv(
      handle: Long,
      yPlane: ByteBuffer,
      width: Int,
      height: Int,
      uvPlane: ByteBuffer,
      yRowStride: Int,
      yPixelStride: Int,
      uvRowStride: Int,
      uvPixelStride: Int,
      crop_x: Int,
      crop_y: Int,
      crop_size: Int,
      output: FloatBuffer,
      output_offset: Int
    )

    @JvmStatic
    private external fun nativeProcessBitmap(
      handle: Long,
      bitmap: Bitmap,
      crop_size: Int,
      output: FloatBuffer,
      output_offset: Int
    )

    @JvmStatic private external fun nativeComputeLetterboxPadding(
      handle: Long,
      source_width: Int,
      source_height: Int,
      target_size: Int,
    ): IntArray

    @JvmStatic private external fun nativeComputeOutputShape(
      handle: Long,
      source_width: Int,
      source_height: Int,
      target_size: Int,
    ): IntArray
  }
}
