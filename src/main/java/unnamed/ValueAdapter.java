package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * The value must be a Name. Kind 0 resolves it with resolve; other kinds use resolveMember.
 */
public final class ValueAdapter implements Function1 {
   public final int kind;
   public final NameResolver target;

   public ValueAdapter(NameResolver target, int kind) {
      super();
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      int kind = this.kind;
      NameResolver target = this.target;
      Name name = (Name)value;
      switch (kind) {
         case 0:
            return target.resolve(name);
         default:
            return target.resolveMember(name);
      }
   }
}
