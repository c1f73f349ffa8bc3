/*
 * Runs one of four blocking tasks as a coroutine body, chosen by getLabel: reading the certificate
 * chain stored for the verifier's key alias, reading a file as UTF-8 text, shutting down the
 * llama.cpp engine, or releasing the MNN engine. invoke has create build a fresh instance with the
 * same label and target, then calls invokeSuspend with Unit; labels 0 and 1 return their result,
 * the others return Unit. No branch suspends.
 */
package unnamed;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

import ai.minovel.provider.LlamaCppBridge;

import java.io.File;
import kotlin.io.FilesKt;
import kotlin.ResultKt;

public final class CleanupWorker extends IndexedElement implements Function2<Object, Object, Object> {
   /**
    * 0 to 2 pick their own branch; create turns any other value into 3, the MNN release.
    */
   public final int getLabel;
   public final Object getPublication;

   public CleanupWorker(Object publication, Continuation continuation, int label) {
      super(2, continuation);
      this.getLabel = label;
      this.getPublication = publication;
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      int label = this.getLabel;
      Object publication = this.getPublication;
      switch (label) {
         case 0:
            return new CleanupWorker((BenchVerifier) publication, continuation, 0);
         case 1:
            return new CleanupWorker((File) publication, continuation, 1);
         case 2:
            return new CleanupWorker((LlamaCppEngine) publication, continuation, 2);
         default:
            return new CleanupWorker((MnnEngine) publication, continuation, 3);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int label = this.getLabel;
         Unit unit = Unit.INSTANCE;
         Object publication = this.getPublication;
         switch (label) {
            case 0: {
               ResultKt.throwOnFailure(result);
               BenchVerifier verifier = (BenchVerifier) publication;
               // Reads the attestation chain of the key BenchWorker label 2 generates; KeyStore
               // returns null when the alias has no entry.
               return verifier.getKeyStore().getCertificateChain(BenchVerifier.KEY_ALIAS);
            }
            case 1: {
               ResultKt.throwOnFailure(result);
               File file = (File) publication;
               return FilesKt.readText(file, Charsets.UTF_8);
            }
            case 2: {
               ResultKt.throwOnFailure(result);
               LlamaCppEngine engine = (LlamaCppEngine) publication;
               // stopped is set before bridge.stop so a running generation can see the shutdown;
               // stop precedes unload so no work is in progress when the model goes away.
               engine.stopped.set(true);
               LlamaCppBridge bridge = engine.bridge;
               bridge.stop();
               bridge.unload();
               engine.modelFile = null;
               // Clearing the loaded model, context and thread count makes the next BenchWorker
               // reload request see a change and load again.
               engine.loadedModel = null;
               engine.contextTokens = 0;
               engine.threads = 0;
               engine.setMetrics(null);
               return unit;
            }
            default: {
               ResultKt.throwOnFailure(result);
               MnnEngine engine = (MnnEngine) publication;
               // Release happens through the static MnnEngine.release using this engine instance.
               MnnEngine.release(engine);
               // Clears the self-test metrics only after the native release returns.
               engine.setMetrics(null);
               return unit;
            }
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      int label = this.getLabel;
      Unit unit = Unit.INSTANCE;
      CoroutineScope scope = (CoroutineScope) value;
      Continuation completion = (Continuation) continuation;
      switch (label) {
         case 0:
            return ((CleanupWorker) this.create(completion, scope)).invokeSuspend(unit);
         case 1:
            return ((CleanupWorker) this.create(completion, scope)).invokeSuspend(unit);
         case 2:
            ((CleanupWorker) this.create(completion, scope)).invokeSuspend(unit);
            return unit;
         default:
            ((CleanupWorker) this.create(completion, scope)).invokeSuspend(unit);
            return unit;
      }
   }

   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
