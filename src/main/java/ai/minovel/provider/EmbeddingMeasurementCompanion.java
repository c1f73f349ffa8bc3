/*
 * Supplies the kotlinx serialization serializer by delegating to EmbeddingMeasurement's companion
 * object.
 */
package ai.minovel.provider;

import kotlinx.serialization.KSerializer;

public final class EmbeddingMeasurementCompanion {
   public final KSerializer serializer() {
    	return EmbeddingMeasurement.Companion.serializer();
    }

   public EmbeddingMeasurementCompanion() {
    }

}
