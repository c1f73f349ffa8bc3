package ai.minovel.provider;

import unnamed.JsonSource;

public final class AppReleaseManifestCompanion {
   /**
    * Each call returns the same shared serializer instance rather than building a new one.
    */
   public final JsonSource serializer() {
    	return AppReleaseManifest.$serializer.INSTANCE;
    }

   public AppReleaseManifestCompanion() {
    }

}
