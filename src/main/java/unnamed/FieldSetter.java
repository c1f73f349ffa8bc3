/*
 * Invoker that writes a field with a null receiver. After checkArguments checks args, the last
 * argument is stored and Unit is returned.
 */
package unnamed;
import kotlin.Unit;

import java.lang.reflect.Field;
import kotlin.collections.ArraysKt;

public final class FieldSetter extends FieldSetterBase implements Invoker {
   @Override
   public final Object call(Object[] args) throws IllegalAccessException {
      checkArguments(args);
      Field field = (Field)this.member;
      // Only the last argument is written; any earlier ones are not read here.
      Object value = ArraysKt.last(args);
      field.set((Object)null, value);
      return Unit.INSTANCE;
   }

   public FieldSetter(Field field, boolean notNull, boolean requiresInstance) {
      super(field, notNull, requiresInstance);
   }
}
