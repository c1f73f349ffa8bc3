/*
 * Reports one shared KmExtensionType, built from this class, as its sink, and holds a list that
 * starts empty.
 */
package unnamed;

import java.util.ArrayList;

public final class ServiceRegistry implements ValueSource {
   public static final KmExtensionType TYPE = new KmExtensionType(Reflection.factory.getOrCreateKotlinCompatibleClass(ServiceRegistry.class));
   public final ArrayList useLegacyWebCrypto = new ArrayList<>();

   @Override
   public final KmExtensionType getSink() {
      return TYPE;
   }
}
