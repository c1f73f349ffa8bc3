/*
 * Runs one of ten blocking tasks as a coroutine body, picked by getLabel: reporting whether
 * registered model processes are pinned to a CPU preset, checking downloaded artifacts by size and
 * SHA-256, creating and using an attested signing key, stopping an ExecuTorch runner, unbinding an
 * inference service, posting load progress, reading license notices, attaching a lifecycle
 * observer, and reloading a llama.cpp model when its settings change. invoke asks create for a
 * fresh instance with the same label and inputs, then calls invokeSuspend with Unit.
 * getPublication and getArtifactDir carry the inputs, and their types depend on the label. No
 * branch suspends; each runs to completion and then returns its result or rethrows.
 */
package unnamed;
import kotlin.Result.Failure;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import kotlinx.coroutines.Job;

import ai.minovel.provider.BenchActivity;
import ai.minovel.provider.InferenceService;
import ai.minovel.provider.LicensesActivity;
import ai.minovel.provider.LlamaCppBridge;

import android.content.Context;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.pytorch.executorch.extension.llm.LlmModule;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;
import kotlin.io.TextStreamsKt;
import kotlin.ResultKt;

public final class BenchWorker extends IndexedElement implements Function2<Object, Object, Object> {
   /**
    * Selects the branch in create, invokeSuspend and invoke. Values 0 to 8 pick their own case;
    * create maps any other value to 9, which invokeSuspend handles in its default llama.cpp reload
    * branch.
    */
   public final int getLabel;
   /**
    * The main target of the task, cast per label: the activity for 1, the verifier's input
    * (JSONObject or byte[]) for 2 and 3, the runner, client, service, activity or lifecycle scope
    * for 4 to 8, and the engine for 0's activity and 9.
    */
   public final Object getPublication;
   /**
    * Second input, left non-final because create stores the invoke argument here for labels 4 to 8
    * (label 6 reads it as a LoadStatus, label 8 as a CoroutineScope); for 0 to 3 and 9 it holds
    * the item, model, verifier or load request given at construction.
    */
   public Object getArtifactDir;

   /**
    * Builds the label-1 artifact check; note the argument order differs from the four-argument
    * constructor, which takes getArtifactDir first.
    */
   public BenchWorker(BenchActivity activity, RuntimeModel model, Continuation continuation) {
      super(2, continuation);
      this.getLabel = 1;
      this.getPublication = activity;
      this.getArtifactDir = model;
   }

   /**
    * Leaves getArtifactDir null; the labels built this way (4 to 8) get it from create.
    */
   public BenchWorker(Object publication, Continuation continuation, int label) {
      super(2, continuation);
      this.getLabel = label;
      this.getPublication = publication;
   }

   public BenchWorker(Object artifactDir, Object publication, Continuation continuation, int label) {
      super(2, continuation);
      this.getLabel = label;
      this.getArtifactDir = artifactDir;
      this.getPublication = publication;
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      int label = this.getLabel;
      Object publication = this.getPublication;
      switch (label) {
         case 0:
            return new BenchWorker((BenchItem) this.getArtifactDir, (BenchActivity) publication, continuation, 0);
         case 1:
            return new BenchWorker((BenchActivity) publication, (RuntimeModel) this.getArtifactDir, continuation);
         case 2:
            return new BenchWorker((BenchVerifier) this.getArtifactDir, (JSONObject) publication, continuation, 2);
         case 3:
            return new BenchWorker((BenchVerifier) this.getArtifactDir, (byte[]) publication, continuation, 3);
         case 4: {
            BenchWorker worker = new BenchWorker((ExecuTorchRunner) publication, continuation, 4);
            worker.getArtifactDir = value;
            return worker;
         }
         case 5: {
            BenchWorker worker = new BenchWorker((InferenceProcessClient) publication, continuation, 5);
            worker.getArtifactDir = value;
            return worker;
         }
         case 6: {
            BenchWorker worker = new BenchWorker((InferenceService) publication, continuation, 6);
            worker.getArtifactDir = value;
            return worker;
         }
         case 7: {
            BenchWorker worker = new BenchWorker((LicensesActivity) publication, continuation, 7);
            worker.getArtifactDir = value;
            return worker;
         }
         case 8: {
            BenchWorker worker = new BenchWorker((LifecycleCoroutineScopeImpl) publication, continuation, 8);
            worker.getArtifactDir = value;
            return worker;
         }
         default:
            // Every label outside 0 to 8 becomes 9 here, so the reload branch is also what unknown
            // labels run.
            return new BenchWorker((LoadRequest) this.getArtifactDir, (LlamaCppEngine) publication, continuation, 9);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         int label = this.getLabel;
         switch (label) {
            case 0: {
               ResultKt.throwOnFailure(result);
               // Only positive pids whose /proc directory still exists are kept, so processes that
               // have exited are ignored instead of failing taskset.
               Iterable registered = ProcessRegistry.pids.values();
               ArrayList pids = new ArrayList<>();
               for (Object candidate : registered) {
                  Integer pid = (Integer) candidate;
                  if (pid.intValue() > 0) {
                     String procPath = "/proc/" + pid;
                     if (new File(procPath).exists()) {
                        pids.add(candidate);
                     }
                  }
               }

               AppDefaultPreset preset = ((BenchItem) this.getArtifactDir).cpuPreset;
               // An unusable preset is treated exactly like no preset, which leads to the "free"
               // status rather than a pinning attempt.
               if (preset == null || !preset.isUsable()) {
                  preset = null;
               }

               PinStatus status;
               // With no live process the result depends only on the preset: no preset gives
               // "free", a preset gives "failed" because there is nothing to pin.
               if (pids.isEmpty()) {
                  status = preset == null ? new PinStatus("free", "", "")
                        : new PinStatus("failed", "", "the model process was not found");
               } else {
                  String error;
                  if (preset != null) {
                     error = null;
                     // Once error is set, the remaining pids are still iterated but skipped by the
                     // error check, so the first taskset failure ends further pinning attempts and
                     // is the error reported.
                     for (Object pidObject : pids) {
                        int pid = ((Number) pidObject).intValue();
                        if (error == null) {
                           // Affinity mask with one bit per CPU index of the preset
                           Iterator cpus = preset.facade.iterator();
                           // Example: preset CPUs 4, 5 and 7 set bits 16, 32 and 128, so mask is
                           // 176 and Long.toHexString gives "b0" for taskset.
                           long mask = 0L;
                           while (cpus.hasNext()) {
                              mask |= 1L << ((Number) cpus.next()).intValue();
                           }

                           try {
                              // The -a flag applies the mask to every thread of the process, and
                              // -p makes taskset set the affinity of an existing pid instead of
                              // launching a command.
                              String[] command = {"/system/bin/taskset", "-a", "-p", Long.toHexString(mask),
                                    String.valueOf(pid)};
                              // Merging stderr into stdout lets a taskset error message be
                              // captured from the one input stream read below.
                              Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                              // A run longer than five seconds is killed and recorded as a
                              // timeout; continue then moves on without reading output.
                              if (!process.waitFor(5L, TimeUnit.SECONDS)) {
                                 process.destroyForcibly();
                                 error = "taskset timed out";
                                 continue;
                              }

                              InputStream inputStream = process.getInputStream();
                              InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
                              String output = StringsKt.trim(IntegrityTokenHolder.readAll(new BufferedReader(reader, 8192))).toString();
                              reader.close();
                              // A zero exit clears error, so a success after no earlier failure
                              // keeps the loop pinning the next pid.
                              if (process.exitValue() == 0) {
                                 error = null;
                                 continue;
                              }

                              // Blank output is replaced by the exit code, and either message is
                              // cut to 120 characters so status detail stays short.
                              if (StringsKt.isBlank(output)) {
                                 output = "taskset exit " + process.exitValue();
                              }
                              error = StringsKt.take(output, 120);
                           } catch (Exception e) {
                              // Start, wait or read failures, including interruption, are folded
                              // into the same 120-character error rather than propagating.
                              error = StringsKt.take(BenchActivity.normalizeMessage(e.getMessage()), 120);
                           }
                        }
                     }
                  } else {
                     error = null;
                  }

                  // Affinity is read back for every live pid, even after a taskset failure, so the
                  // status always reports the CPUs actually allowed.
                  ArrayList allowedCpus = new ArrayList<>();
                  for (Integer pidValue : (ArrayList<Integer>) pids) {
                     int pid = pidValue;
                     // Read the allowed CPU list from /proc; any failure counts as an empty list
                     Object allowed;
                     try {
                        File statusFile = new File("/proc/" + pid + "/status");
                        FileInputStream stream = new FileInputStream(statusFile);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
                        try {
                           // Lines are scanned until one starts with the exact case-sensitive
                           // prefix; a file without it leaves line null and allowed becomes an
                           // empty string.
                           Iterator lines = TextStreamsKt.lineSequence(reader).iterator();
                           Object line;
                           do {
                              if (!lines.hasNext()) {
                                 line = null;
                                 break;
                              }
                              line = lines.next();
                           } while (!StringsKt.startsWith((String) line, "Cpus_allowed_list:", false));

                           String found = (String) line;
                           if (found != null) {
                              // Keeps the text after the first colon, trimmed; for
                              // "Cpus_allowed_list:\t4-7" this is "4-7".
                              allowed = StringsKt.trim(StringsKt.substringAfter(found, ':', found)).toString();
                           } else {
                              allowed = null;
                           }
                        } catch (Throwable readError) {
                           // closeFinally closes the reader while keeping the read error primary,
                           // and the rethrow sends it to the outer catch that records a Failure.
                           CloseableKt.closeFinally(reader, readError);
                           throw readError;
                        }

                        if (allowed == null) {
                           allowed = "";
                        }
                        reader.close();
                     } catch (Throwable e) {
                        allowed = new Failure(e);
                     }

                     if (allowed instanceof Failure) {
                        allowed = "";
                     }
                     CollectionsKt.addAll(allowedCpus, VideoTexture.parseCpus((String) allowed));
                  }

                  // The TreeSet merges all pids' CPU lists, dropping duplicates and sorting, so
                  // the comparison with the preset ignores order and repetition.
                  TreeSet cpuSet = new TreeSet<>();
                  CollectionsKt.toCollection(allowedCpus, cpuSet);
                  String allowedText = VideoTexture.formatCpus(cpuSet);
                  if (preset == null) {
                     status = new PinStatus("free", allowedText, "");
                  } else {
                     List requested = preset.facade;
                     // A taskset error outranks the comparison, so a failed pin is reported as
                     // "failed" even if the CPUs happen to match.
                     if (error != null) {
                        status = new PinStatus("failed", allowedText, error);
                     } else if (cpuSet.equals(CollectionsKt.toSet(requested))) {
                        status = new PinStatus("pinned", allowedText, "");
                     } else {
                        String detail = "asked " + VideoTexture.formatCpus(requested) + ", got "
                              + (StringsKt.isBlank(allowedText) ? "none" : allowedText);
                        status = new PinStatus("limited", allowedText, detail);
                     }
                  }
               }
               return status;
            }
            case 1: {
               ResultKt.throwOnFailure(result);
               File filesDir = ((BenchActivity) this.getPublication).getFilesDir();
               RuntimeModel model = (RuntimeModel) this.getArtifactDir;
               // Artifacts live under filesDir/capability-models/<model id>/artifacts, one file
               // per artifact name.
               String artifactPath = StringConcat.of("capability-models/", model.id, "/artifacts");
               File artifactDir = new File(filesDir, artifactPath);
               List artifacts = model.artifacts;
               boolean complete = true;
               // A model with no artifacts counts as complete without touching the disk.
               if (!artifacts.isEmpty()) {
                  for (Artifact artifact : (List<Artifact>) artifacts) {
                     String name = artifact.fileName;
                     long size = artifact.sizeBytes;
                     File file = new File(artifactDir, name);
                     // A missing or non-regular file, or a size mismatch when sizeBytes is
                     // positive, skips hashing and fails the check; a sizeBytes of zero or less
                     // disables the length test.
                     if (file.isFile() && (size <= 0L || file.length() == size)) {
                        // SHA-256 of the file as text; a read failure yields an empty digest
                        Object digest;
                        try {
                           MessageDigest sha = MessageDigest.getInstance("SHA-256");
                           FileInputStream stream = new FileInputStream(file);
                           try {
                              // A 262144-byte (256 KiB) buffer bounds memory while hashing large
                              // model files in chunks.
                              byte[] buffer = new byte[262144];
                              while (true) {
                                 int read = stream.read(buffer);
                                 if (read < 0) {
                                    break;
                                 }
                                 sha.update(buffer, 0, read);
                              }
                           } catch (Throwable readError) {
                              CloseableKt.closeFinally(stream, readError);
                              throw readError;
                           }

                           stream.close();
                           byte[] hash = sha.digest();
                           digest = ArraysKt.joinToString(hash, "", "", "", -1, "...", (Function1) new ExtractorFunction(6));
                        } catch (Throwable e) {
                           digest = new Failure(e);
                        }

                        if (digest instanceof Failure) {
                           digest = "";
                        }
                        // The comparison uses String.equals, so it is case-sensitive against the
                        // stored sha256 text.
                        if (((String) digest).equals(artifact.sha256)) {
                           continue;
                        }
                     }
                     // The first artifact that fails any test stops the loop and makes the result
                     // false.
                     complete = false;
                     break;
                  }
               }
               return complete;
            }
            case 2: {
               ResultKt.throwOnFailure(result);
               BenchVerifier verifier = (BenchVerifier) this.getArtifactDir;
               KeyStore keyStore = verifier.getKeyStore();
               String alias = BenchVerifier.KEY_ALIAS;
               // Any existing entry under the alias is deleted first, so each call replaces the
               // key pair and the attestation always matches the newest challenge.
               if (keyStore.containsAlias(alias)) {
                  verifier.getKeyStore().deleteEntry(alias);
               }

               // The key pair is created inside AndroidKeyStore as a P-256 signing key limited to
               // SHA-256 digests, so the private key can be used for signing only through the
               // keystore.
               KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
               JSONObject challenge = (JSONObject) this.getPublication;
               // The key's attestation challenge is the UTF-8 bytes of the
               // challenge's "nonce", and getString throws if "nonce" is absent.
               KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                     .setDigests(KeyProperties.DIGEST_SHA256).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"));
               String nonce = challenge.getString("nonce");
               byte[] nonceBytes = nonce.getBytes(Charsets.UTF_8);
               // Device property attestation adds the device identifiers to the attestation record
               // of the generated certificate chain.
               generator.initialize(builder.setAttestationChallenge(nonceBytes)
                     .setDevicePropertiesAttestationIncluded(true).build());
               // Returns the KeyPair; the attestation certificate chain for the same alias is read
               // separately by CleanupWorker label 0.
               return generator.generateKeyPair();
            }
            case 3: {
               ResultKt.throwOnFailure(result);
               Signature signer = Signature.getInstance("SHA256withECDSA");
               BenchVerifier verifier = (BenchVerifier) this.getArtifactDir;
               byte[] payload = (byte[]) this.getPublication;
               // Signs with the key stored under the same alias that label 2 generates, so label 2
               // must have run first; no password is used to fetch it.
               Key key = verifier.getKeyStore().getKey(BenchVerifier.KEY_ALIAS, null);
               signer.initSign((PrivateKey) key);
               signer.update(payload);
               // Returns the ECDSA signature over the SHA-256 of the payload in the encoding the
               // platform's SHA256withECDSA produces.
               return signer.sign();
            }
            case 4: {
               ResultKt.throwOnFailure(result);
               ExecuTorchRunner runner = (ExecuTorchRunner) this.getPublication;
               // cancelled is set before stop so code still running a generation can see the
               // cancellation while stop is being called.
               runner.cancelled.set(true);
               try {
                  LlmModule runtime = runner.module;
                  if (runtime != null) {
                     // Errors from stop are swallowed so the cleanup below always runs.
                     runtime.stop();
                  }
               } catch (Throwable e) {
               }

               // The module is closed only when running is false; in both cases the references and
               // metrics are cleared afterwards.
               if (!runner.running.get()) {
                  try {
                     LlmModule runtime = runner.module;
                     if (runtime != null) {
                        runtime.close();
                     }
                  } catch (Throwable e) {
                  }
               }

               runner.module = null;
               runner.model = null;
               runner.setMetrics(null);
               return Unit.INSTANCE;
            }
            case 5: {
               ResultKt.throwOnFailure(result);
               // Unbinding happens only when bound is set, and any unbind error is ignored; bound
               // is reset to false either way, so a repeated call does nothing further.
               if (((InferenceProcessClient) this.getPublication).bound) {
                  InferenceProcessClient client = (InferenceProcessClient) this.getPublication;
                  try {
                     client.appContext.unbindService(client.serviceConnection);
                  } catch (Throwable e) {
                  }
               }

               ((InferenceProcessClient) this.getPublication).bound = false;
               return Unit.INSTANCE;
            }
            case 6: {
               // The LoadStatus is the argument given to invoke, stored by create before this run.
               LoadStatus status = (LoadStatus) this.getArtifactDir;
               ResultKt.throwOnFailure(result);
               InferenceService service = (InferenceService) this.getPublication;
               Bundle bundle = new Bundle();
               bundle.putString("phase", status.phase);
               bundle.putString("detail", status.detail);
               // Sends the phase and detail under those keys with the progress message code and a
               // zero argument.
               service.sendReply(InferenceService.MSG_PROGRESS, 0, bundle);
               return Unit.INSTANCE;
            }
            case 7: {
               ResultKt.throwOnFailure(result);
               Context context = (LicensesActivity) this.getPublication;
               // Read the bundled notices; null when the asset cannot be read
               Object text;
               try {
                  InputStream stream = context.getAssets().open("licenses/third-party-notices.txt");
                  BufferedReader reader = new BufferedReader(new InputStreamReader(stream, Charsets.UTF_8), 8192);
                  try {
                     text = IntegrityTokenHolder.readAll(reader);
                  } catch (Throwable readError) {
                     CloseableKt.closeFinally(reader, readError);
                     throw readError;
                  }
                  reader.close();
               } catch (Throwable e) {
                  text = new Failure(e);
               }
               // Returns the notice text, or null when the asset is missing or unreadable.
               return !(text instanceof Failure) ? text : null;
            }
            case 8: {
               ResultKt.throwOnFailure(result);
               CoroutineScope scope = (CoroutineScope) this.getArtifactDir;
               LifecycleCoroutineScopeImpl observer = (LifecycleCoroutineScopeImpl) this.getPublication;
               Lifecycle registry = observer.getLifecycle$lifecycle_common();
               // In androidx Lifecycle only DESTROYED ranks below INITIALIZED, so a live lifecycle
               // gets the observer and a destroyed one has the scope's job cancelled instead.
               if (registry.getCurrentState().compareTo(State.INITIALIZED) >= 0) {
                  registry.addObserver(observer);
               } else {
                  Job job = scope.getCoroutineContext().get(Job.Key);
                  if (job != null) {
                     job.cancel(null);
                  }
               }
               return Unit.INSTANCE;
            }
            default: {
               ResultKt.throwOnFailure(result);
               LoadRequest request = (LoadRequest) this.getArtifactDir;
               // The fallback thread count is the core count clamped to 2 through 4, e.g. 8 cores
               // give 4 and a single core gives 2; cpuThreads decides the final value from the
               // request.
               int threads = LoadRequest.cpuThreads(request,
                     RangesKt.coerceIn(Runtime.getRuntime().availableProcessors(), 2, 4));
               int contextSize = request.contextTokens;
               LlamaCppEngine engine = (LlamaCppEngine) this.getPublication;
               LlamaCppBridge bridge = engine.bridge;
               RuntimeModel loaded = engine.loadedModel;
               RuntimeModel requested = request.model;
               // Reload only when the model or its load parameters changed
               if (!Intrinsics.areEqual(loaded, requested) || engine.contextTokens != contextSize || engine.threads != threads) {
                  // The current model is unloaded before the reload task is submitted and the new
                  // file is loaded.
                  bridge.unload();
                  TaskRunner.submit(new ReloadTask(request, threads));
                  File modelFile = engine.modelFile;
                  // modelFile is read after the reload task is submitted; if it is null, the
                  // branch reports "GGUF artifact is unavailable" through
                  // Preconditions.throwIllegalState and does not call load.
                  if (modelFile == null) {
                     Preconditions.throwIllegalState("GGUF artifact is unavailable");
                     return null;
                  }

                  String absolutePath = modelFile.getAbsolutePath();
                  bridge.load(absolutePath, contextSize, threads);
                  // The engine's recorded model, context and threads change only after load
                  // returns, so a failing load leaves the old values and the next request compares
                  // against them.
                  engine.loadedModel = requested;
                  engine.contextTokens = contextSize;
                  engine.threads = threads;
               }
               return Unit.INSTANCE;
            }
         }
      } catch (Throwable thrown) {
         // rethrowUnchecked lets checked exceptions from the keystore, file and process calls
         // leave unchanged without being wrapped.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      int label = this.getLabel;
      Unit unit = Unit.INSTANCE;
      switch (label) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 7:
            return ((BenchWorker) this.create((Continuation) continuation, (CoroutineScope) value)).invokeSuspend(unit);
         case 6:
            ((BenchWorker) this.create((Continuation) continuation, (LoadStatus) value)).invokeSuspend(unit);
            return unit;
         default:
            ((BenchWorker) this.create((Continuation) continuation, (CoroutineScope) value)).invokeSuspend(unit);
            return unit;
      }
   }

   /**
    * The cast to the type parameter is unchecked, so the throw passes any Throwable through
    * without a throws clause; the RuntimeException return type only lets callers write throw in
    * front.
    */
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
