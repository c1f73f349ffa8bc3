/*
 * Supplies the kotlinx serialization serializer by delegating to NativeEmbeddingBenchmark's
 * companion object.
 */
package ai.minovel.provider;

import kotlinx.serialization.KSerializer;

public final class NativeEmbeddingBenchmarkCompanion {
   public final KSerializer serializer() {
    	return NativeEmbeddingBenchmark.Companion.serializer();
    }

   public NativeEmbeddingBenchmarkCompanion() {
    }

}
