package unnamed;

/**
 * Implementations expose their sink as a KmExtensionType. BenchSupplier is one too, where its value
 * is handed on as a GenerationSession (a no-argument callback or lazy value).
 */
public interface ValueSource extends GenerationSession {
   /** The source's value as a KmExtensionType; the library copies' own sources give theirs. */
   default KmExtensionType getSink() {
      return (KmExtensionType) create();
   }
}
