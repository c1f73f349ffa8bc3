/*
 * Wraps a Throwable as a plain value whose text is the cause's own toString.
 */
package unnamed;

public final class ErrorResult {
   public final Throwable cause;

   public ErrorResult(Throwable cause) {
      this.cause = cause;
   }

   @Override
   public final String toString() {
      return this.cause.toString();
   }
}
