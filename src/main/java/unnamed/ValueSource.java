package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Implementations expose their sink as a KmExtensionType. BenchSupplier is one too, where its value
 * is handed on as a Function0 (a no-argument callback or lazy value).
 */
public interface ValueSource extends Function0 {
   /** The source's value as a KmExtensionType; ClassMetadataExtension, ServiceRegistry and ClassDescriptorHolder give their own. */
   default KmExtensionType getSink() {
      return (KmExtensionType) invoke();
   }

   /** The source's value: its sink, for the sources that give only that. */
   @Override
   default Object invoke() {
      return getSink();
   }
}
