package unnamed;

public final class ResumeContinuation extends ContinuationBase {
   public Object result;
   public int label;
   public BenchVerifier stateMachine;
   public final BenchVerifier verifier;

   public ResumeContinuation(BenchVerifier verifier, ContinuationBase completion) {
      super(completion);
      this.verifier = verifier;
   }

   @Override
   public final Object resume(Object value) {
      this.result = value;
      // Setting the sign bit marks a resumption, so checkCapabilities continues from label instead
      // of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.verifier.checkCapabilities(this);
   }
}
