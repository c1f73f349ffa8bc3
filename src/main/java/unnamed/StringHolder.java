/*
 * Immutable wrapper around a single string, which may be null.
 */
package unnamed;

public final class StringHolder {
   public final String text;

   public StringHolder(String text) {
      this.text = text;
   }
}
