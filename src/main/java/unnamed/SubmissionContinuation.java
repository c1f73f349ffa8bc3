/*
 * Continuation for the suspending IntegrityChecker.buildSubmission; its fields keep the values
 * that must survive a suspension.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

public final class SubmissionContinuation extends ContinuationImpl {
   public final IntegrityChecker delegate;
   public Object result;
   public int labelState;
   public byte[] digest;
   public boolean started;
   public byte[] salt;
   public String alias;

   public SubmissionContinuation(IntegrityChecker delegate2, Continuation completion) {
      super(completion);
      this.delegate = delegate2;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the top bit of labelState flags the re-entry, so buildSubmission can recognise and
      // resume with this object.
      this.labelState |= Integer.MIN_VALUE;
      return this.delegate.buildSubmission((String)null, (byte[])null, (byte[])null, false, this);
   }
}
