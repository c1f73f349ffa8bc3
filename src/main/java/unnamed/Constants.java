/*
 * Defines one integer constant, DEFAULT_VALUE, set to zero in the static initializer.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class Constants {
   public static final int DEFAULT_VALUE;

   static {
      DEFAULT_VALUE = 0;
      new WeakHashMap<>();
   }
}
