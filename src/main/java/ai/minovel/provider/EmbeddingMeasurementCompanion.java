package ai.minovel.provider;

import unnamed.JsonSource;

public final class EmbeddingMeasurementCompanion {
   /**
    * Each call returns the same shared serializer instance rather than building a new one.
    */
   public final JsonSource serializer() {
    	return EmbeddingMeasurement.$serializer.INSTANCE;
    }

   public EmbeddingMeasurementCompanion() {
    }

}
