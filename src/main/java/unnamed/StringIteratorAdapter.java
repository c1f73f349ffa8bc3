/*
 * Wraps another iterator, casting each element to String so a non-string element fails; setClient
 * must be set before use, and remove is unsupported.
 */
package unnamed;

import java.util.Iterator;

public final class StringIteratorAdapter implements Iterator {
   public Iterator setClient;

   @Override
   public final boolean hasNext() {
      return this.setClient.hasNext();
   }

   @Override
   public final Object next() {
      return (String) this.setClient.next();
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
