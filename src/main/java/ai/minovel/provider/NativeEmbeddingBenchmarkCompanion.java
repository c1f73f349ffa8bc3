package ai.minovel.provider;

import unnamed.JsonSource;

public final class NativeEmbeddingBenchmarkCompanion {
   /**
    * Each call returns the same shared serializer instance rather than building a new one.
    */
   public final JsonSource serializer() {
    	return NativeEmbeddingBenchmark.$serializer.INSTANCE;
    }

   public NativeEmbeddingBenchmarkCompanion() {
    }

}
