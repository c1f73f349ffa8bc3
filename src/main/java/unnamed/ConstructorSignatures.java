/*
 * Renders a class's declared methods, sorted by comparator case 21, as one JVM-style descriptor
 * that starts with <init>( and ends with )V.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

public final class ConstructorSignatures extends JvmFunctionSignature {
   public final List methods;

   public ConstructorSignatures(Class type) {
      Method[] declaredMethods = type.getDeclaredMethods();
      this.methods = ArraysKt.sortedWith(declaredMethods, new IntComparator(21));
   }

   @Override
   public final String asString() {
      MethodSignatureFunction transform = MethodSignatureFunction.INSTANCE;
      // The empty separator joins the pieces directly, and limit -1 means no truncation.
      return CollectionsKt.joinToString(this.methods, "", "<init>(", ")V", -1, "...", transform);
   }
}
