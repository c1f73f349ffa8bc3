/*
 * A KFunction that also exposes a KProperty owner and writeValue(receiver, value).
 */
package unnamed;

import kotlin.reflect.KCallable;
import kotlin.reflect.KFunction;
import kotlin.reflect.KProperty;

public interface ValueProvider extends KCallable, KFunction {
   KProperty getOwner();

   void writeValue(Object receiver, Object value);
}
