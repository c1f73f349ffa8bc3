/*
 * Declares one method for types that can return their annotations as a list.
 */
package unnamed;

import java.util.List;

public interface Annotated {
   List getAnnotations();
}
