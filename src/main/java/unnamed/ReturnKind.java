/*
 * Four return kinds, each exposing its fixed integer code through Option.getCode.
 */
package unnamed;

public enum ReturnKind implements Option {
   RETURNS_CONSTANT(0),
   CALLS(1),
   RETURNS_NOT_NULL(2),
   RETURNS_RESULT_OF(3);

   public final int code;

   private ReturnKind(int code) {
      this.code = code;
   }

   @Override
   public final int getCode() {
      return this.code;
   }
}
