package unnamed;

import java.util.ArrayList;

public final class ServiceRegistry implements ValueSource {
   /**
    * One descriptor shared by every instance and returned by getSink.
    */
   public static final ClassDescriptor TYPE = new ClassDescriptor(Reflection.factory.getOrCreateKotlinCompatibleClass(ServiceRegistry.class));
   public final ArrayList useLegacyWebCrypto = new ArrayList<>();

   @Override
   public final ClassDescriptor getSink() {
      return TYPE;
   }
}
