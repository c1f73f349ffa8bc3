package ai.minovel.provider;

import unnamed.JsonSource;

public final class EmbeddingBenchmarkProgressCompanion {
   /**
    * Each call returns the same shared serializer instance rather than building a new one.
    */
   public final JsonSource serializer() {
    	return EmbeddingBenchmarkProgress.$serializer.INSTANCE;
    }

   public EmbeddingBenchmarkProgressCompanion() {
    }

}
