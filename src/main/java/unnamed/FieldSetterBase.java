/*
 * Reflective caller that writes a Field. call validates the argument array, then sets the field on
 * the receiver taken from the first argument, or statically with a null receiver when hasReceiver
 * is false, and returns Unit. The parameter types passed to the superclass follow the same layout:
 * the declaring class and then the field type, or the field type alone.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

public abstract class FieldSetterBase extends ReflectiveCaller {
   public final boolean notNull;
   public final boolean hasReceiver;

   public FieldSetterBase(Field field, boolean notNull, boolean hasReceiver) {
      super(field, Void.TYPE, hasReceiver ? new Type[]{field.getDeclaringClass(), field.getGenericType()} : new Type[]{field.getGenericType()});
      Class voidType = Void.TYPE;
      voidType.getClass();
      Type type;
      Type[] types;
      if (hasReceiver) {
         type = field.getDeclaringClass();
         type.getClass();
         types = new Type[]{type, null};
         type = field.getGenericType();
         type.getClass();
         types[1] = type;
      } else {
         type = field.getGenericType();
         type.getClass();
         types = new Type[]{type};
      }
      this.notNull = notNull;
      this.hasReceiver = hasReceiver;
   }

   // The first argument is the receiver when there is one; the last is the value to store.
   @Override
   public Object call(Object[] args) throws IllegalAccessException {
      this.checkArguments(args);
      ((Field)this.member).set(this.hasReceiver ? ArraysKt.first(args) : null, ArraysKt.last(args));
      return Unit.INSTANCE;
   }

   @Override
   public void checkArguments(Object[] args) {
      this.checkArgumentCount(args.length);
      // When notNull is set, a null value is rejected before Field.set runs, so the field keeps
      // its previous value.
      if (this.notNull && ArraysKt.last(args) == null) {
         Preconditions.throwIllegalState("null is not allowed as a value for this property.");
      }

   }
}
