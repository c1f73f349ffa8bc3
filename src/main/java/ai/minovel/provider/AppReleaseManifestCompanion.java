/*
 * Supplies the kotlinx serialization serializer by delegating to AppReleaseManifest's companion
 * object.
 */
package ai.minovel.provider;

import kotlinx.serialization.KSerializer;

public final class AppReleaseManifestCompanion {
   public final KSerializer serializer() {
    	return AppReleaseManifest.Companion.serializer();
    }

   public AppReleaseManifestCompanion() {
    }

}
