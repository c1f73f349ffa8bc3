package unnamed;

/**
 * Kind 0 returns a new LazyPropertyView over source; other kinds return source.computeValue().
 */
public final class SequenceFactory2 implements GenerationSession {
   public final int kind;
   public final LazyProperty source;

   public SequenceFactory2(LazyProperty source, int kind) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      LazyProperty source = this.source;
      switch (kind) {
         case 0:
            return new LazyPropertyView(source);
         default:
            return source.computeValue();
      }
   }
}
