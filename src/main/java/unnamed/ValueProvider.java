package unnamed;

/**
 * Has an owner and can write a value into a given receiver.
 */
public interface ValueProvider extends d90, s80 {
   q80 getOwner();

   void writeValue(Object receiver, Object value);
}
