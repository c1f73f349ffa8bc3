/*
 * Supplies the kotlinx serialization serializer for EmbeddingBenchmarkProgress by delegating to
 * its companion object.
 */
package ai.minovel.provider;

import kotlinx.serialization.KSerializer;

public final class EmbeddingBenchmarkProgressCompanion {
   public final KSerializer serializer() {
    	return EmbeddingBenchmarkProgress.Companion.serializer();
    }

   public EmbeddingBenchmarkProgressCompanion() {
    }

}
