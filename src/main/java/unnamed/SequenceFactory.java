/*
 * Factory over a SequenceSource that builds a new result on each invoke. Kind 0 gives a fresh
 * SourceCursor over the source, and any other kind gives a Sequence view of its values.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

public final class SequenceFactory implements Function0 {
   public final int kind;
   public final SequenceSource source;

   public SequenceFactory(SequenceSource source, int kind) {
      super();
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      SequenceSource source = this.source;
      switch (kind) {
         case 0:
            return new SourceCursor(source);
         default:
            return CollectionsKt.asSequence(source.values);
      }
   }
}
