/*
 * Turns an integer variant and a type name into a fixed series of calls on an OpBuilder. Kotlin
 * code can call it as a one-argument function. Variants 0 to 28 each have their own case, and any
 * other value, negative ones included, runs the default branch. Every case first calls parameter,
 * if it has any, and then returns or returnsPrimitive. Each qualifier comes from QualifierPresets.
 * Several variants issue identical calls; for example 1, 2, 5, 6 and 25 each make one
 * single-qualifier parameter call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

// Registers the parameter and return qualifiers of one signature variant on the given builder.
public final class ActionRunner implements Function1 {
   /**
    * Selects the switch case in invoke; it is fixed at construction.
    */
   public final int variant;
   /**
    * Type name passed as the first argument of every parameter and returns call; returnsPrimitive
    * calls ignore it.
    */
   public final String typeName;

   /**
    * The arguments come in the order type name, then variant, which is the reverse of the field
    * declarations.
    */
   public ActionRunner(String typeName, int variant) {
      this.variant = variant;
      this.typeName = typeName;
   }

   /**
    * The argument must be an OpBuilder or the cast throws ClassCastException; the result is always
    * Unit.INSTANCE, so only the calls made on the builder matter.
    */
   @Override
   public final Object invoke(Object arg) {
      int variant = this.variant;
      kotlin.Unit result = Unit.INSTANCE;
      String typeName = this.typeName;
      OpBuilder builder = (OpBuilder) arg;
      // A value outside 0..28 does not fail; it silently gets the default shape of two parameters
      // and a NOT_PLATFORM return.
      switch (variant) {
         case 0: {
            // One parameter call carrying two qualifiers, unlike case 27, which makes two separate
            // single-qualifier calls.
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 1: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 2: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 3: {
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 4: {
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 5: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 6: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 7: {
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 8: {
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 9: {
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 10: {
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 11: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 12: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            // The two parameters stay NOT_PLATFORM while the return is NULLABLE; cases 13, 16 and
            // 18 repeat this exact shape.
            builder.returns(typeName, QualifierPresets.NULLABLE);
            return result;
         }
         case 13: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.returns(typeName, QualifierPresets.NULLABLE);
            return result;
         }
         case 14: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            // The return is the primitive BOOLEAN, so typeName is not used for it.
            builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN);
            return result;
         }
         case 15: {
            // The longest qualifier list in the switch: one call with four NOT_PLATFORM
            // qualifiers.
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 16: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.returns(typeName, QualifierPresets.NULLABLE);
            return result;
         }
         case 17: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM);
            builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN);
            return result;
         }
         case 18: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.returns(typeName, QualifierPresets.NULLABLE);
            return result;
         }
         case 19: {
            // The return gets two qualifiers, NOT_PLATFORM and then NOT_NULL, in that order.
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_NULL);
            return result;
         }
         case 20: {
            builder.returns(typeName, QualifierPresets.NOT_NULL);
            return result;
         }
         case 21: {
            // The parameter counterpart of case 19, with the same two qualifiers in the same
            // order.
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_NULL);
            return result;
         }
         case 22: {
            builder.returns(typeName, QualifierPresets.NULLABLE);
            return result;
         }
         case 23: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN);
            return result;
         }
         case 24: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.returnsPrimitive(JvmPrimitiveType.BOOLEAN);
            return result;
         }
         case 25: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 26: {
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 27: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         case 28: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
         // Reached for every variant not listed above, so adding a new case changes behaviour only
         // for that number.
         default: {
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.parameter(typeName, QualifierPresets.NOT_PLATFORM);
            builder.returns(typeName, QualifierPresets.NOT_PLATFORM);
            return result;
         }
      }
   }
}
