/*
 * Keeps the suspended state of IntegrityTask.run as a coroutine continuation. Its many fields hold
 * run's locals between suspensions, and label records where it stopped. When the coroutine
 * resumes, invokeSuspend stores the result and calls run again with this object, so run can
 * continue from its saved state.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

public final class ResumableContinuation extends ContinuationImpl {
   public int firstInt;
   public int secondInt;
   public boolean savedFlag;
   public double savedDouble;
   public Object result;
   public int label;
   public RuntimeModel model;
   public String firstString;
   public String secondString;
   public String thirdString;
   public String fourthString;
   public BenchMetrics benchMetrics;
   public JSONObject firstJson;
   public String fifthString;
   public JSONObject secondJson;
   public List firstList;
   public List secondList;
   public Object firstObject;
   public Object secondObject;
   public OkHttpClient httpClient;
   public SessionState sessionState;
   public JSONObject thirdJson;
   public int thirdInt;
   public int fourthInt;
   public final IntegrityTask task;

   public ResumableContinuation(IntegrityTask task, Continuation completion) {
      super(completion);
      this.task = task;
   }

   // Stores the resumed result, marks the resumption and re-enters the suspended call.
   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      // Setting the sign bit leaves the low bits of label intact and marks this continuation as
      // being resumed.
      this.label |= 0x80000000;
      return this.task.run(null, null, 0, null, 0, null, null, false, null, this);
   }
}
