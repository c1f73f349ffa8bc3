/*
 * Keeps a SQLite table of peak memory use per identity and context size, and checks free RAM
 * before a model is loaded. record adds a success or failure count and keeps the maximum peak for
 * each (identity, context tokens) row. readProfiles reads those peaks back as points.
 * checkAvailable scales each point to the requested context, compares the largest estimate and a
 * base figure with the memory Android reports, and returns an exception object instead of throwing
 * it. The DatabaseHelper is created lazily on its first use by any of these methods.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.io.Closeable;
import java.util.List;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public final class MemoryProfileStore implements Closeable {
   public final Context context;
   public final String dbName;
   /**
    * Built by WakeTask on the first getValue; close also triggers that creation if nothing used
    * the store before.
    */
   public final Lazy database;

   public MemoryProfileStore(Context context) {
      this.context = context;
      this.dbName = "inference-memory-profiles-v2.db";
      this.database = LazyKt.lazy(new WakeTask(3, this));
   }

   /**
    * Joins seven parts with ":", giving for example
    * "memory-profile-v2:<fingerprint>:<soc>:<id>:<artifact>:<runtime>:CPU:threads=4". A change in
    * any part produces a different key, so rows stored under the old key are no longer read.
    */
   public static String identityKey(LoadRequest req) {
      String fingerprint = Build.FINGERPRINT;
      String socModel = Build.SOC_MODEL;
      String soc = socModel;
      // A null SOC model becomes an empty string before sanitizing.
      if (socModel == null) {
         soc = "";
      }

      String sanitizedSoc = ProviderChecks.sanitize(soc);
      String modelId = req.model.id;
      String artifactName = req.model.getPrimaryArtifactName();
      String runtimePackage = req.model.getRuntimePackage();
      ComputeBackend backend = req.compute;
      int threads = req.cpuThreads;
      return CollectionsKt.joinToString(ArraysKt.asList(new String[]{"memory-profile-v2", fingerprint, sanitizedSoc, modelId, artifactName, runtimePackage, backend.name() + ":threads=" + threads}), ":", "", "", -1, "...", null);
   }

   public final List readProfiles(LoadRequest req) {
      SQLiteDatabase db = ((DatabaseHelper) this.database.getValue()).getReadableDatabase();
      // The larger of the success and failure peaks is used, so a run that failed at a higher peak
      // still raises the estimate.
      Cursor cursor = db.rawQuery("SELECT context_tokens, MAX(peak_pss_mb, failed_peak_pss_mb) FROM profiles WHERE identity = ?", new String[]{identityKey(req)});

      List profiles;
      try {
         List points = CollectionsKt.createListBuilder();

         while (cursor.moveToNext()) {
            // Rows whose larger peak is zero or below carry no measurement and are skipped.
            if (cursor.getInt(1) > 0) {
               int contextTokens = cursor.getInt(0);
               int peakPss = cursor.getInt(1);
               points.add(new ProfilePoint(contextTokens, peakPss));
            }
         }

         profiles = CollectionsKt.build(points);
      } catch (Throwable e) {
         // Closes the cursor, keeping the original exception, before rethrowing it; the normal
         // path closes it after the loop.
         CloseableKt.closeFinally(cursor, e);
         throw e;
      }

      cursor.close();
      return profiles;
   }

   /**
    * A null result means loading may go ahead. force bypasses only the RAM comparison, not the
    * low-memory check.
    */
   public final IllegalStateException checkAvailable(LoadRequest request, boolean force) {
      int contextTokens = request.contextTokens;
      RuntimeModel model = request.model;
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      ActivityManager activityManager = this.context.getSystemService(ActivityManager.class);
      activityManager.getMemoryInfo(memoryInfo);
      // Converts bytes to decimal megabytes and clamps the result to Integer.MAX_VALUE so the int
      // cast cannot wrap.
      long availableLong = memoryInfo.availMem / 1000000L;
      int availableMb;
      if (availableLong > Integer.MAX_VALUE) {
         availableMb = Integer.MAX_VALUE;
      } else {
         availableMb = (int) availableLong;
      }

      int baseMb = ProviderChecks.baseMemory(model, contextTokens);
      List profiles;
      if (request.compute == ComputeBackend.AUTO) {
         // AUTO has no stored rows of its own, so it merges the points of all three concrete
         // backends. The estimate then follows the hungriest one.
         Iterable backends = ArraysKt.asList(new ComputeBackend[]{ComputeBackend.CPU, ComputeBackend.GPU, ComputeBackend.NPU});
         profiles = new ArrayList();
         Iterator backendIterator = backends.iterator();

         while (backendIterator.hasNext()) {
            ComputeBackend backend = (ComputeBackend) backendIterator.next();
            CollectionsKt.addAll(profiles, this.readProfiles(RequestFactory.withBackend(request, backend, null, 61)));
         }
      } else {
         profiles = this.readProfiles(request);
      }

      int kvBytesPerToken = model.estimatedKvBytesPerToken;
      Iterator iterator = profiles.iterator();
      Integer peakMb;
      if (iterator.hasNext()) {
         ProfilePoint first = (ProfilePoint) iterator.next();
         // Scale the recorded peak to the requested context, never below zero, plus 384 MB headroom.
         int estimate = Math.max(first.peakPssMB + (int) Math.ceil((double) ((long) contextTokens - first.contextTokens) * (double) kvBytesPerToken / 1000000.0D), 0) + 384;
         peakMb = estimate;

         while (iterator.hasNext()) {
            ProfilePoint point = (ProfilePoint) iterator.next();
            // For a 2000 MB peak recorded at 4096 tokens, a request of 8192 tokens and 131072 KV
            // bytes per token: 4096 × 131072 / 1e6 = 536.87, rounded up to 537, so 2537 + 384 =
            // 2921 MB.
            int candidate = Math.max(point.peakPssMB + (int) Math.ceil((double) ((long) contextTokens - point.contextTokens) * (double) kvBytesPerToken / 1000000.0D), 0) + 384;
            if (peakMb < candidate) {
               peakMb = candidate;
            }
         }
      } else {
         peakMb = null;
      }

      // With no usable profiles the peak counts as 0, so only the base estimate applies.
      int neededMb = Math.max(baseMb, peakMb != null ? peakMb : 0);
      // This check runs before the force flag is considered. It applies only to models that
      // declare a positive minimum RAM.
      if (memoryInfo.lowMemory && model.minimumAvailableRamMB > 0) {
         return new CriticalMemoryException("Android reports critically low memory; model startup was cancelled before model loading.");
      } else if (!force && availableMb < neededMb) {
         StringBuilder message = new StringBuilder("Selected context ");
         // Integer division, so 8192 tokens prints as "8K" and 1000 prints as "0K".
         message.append(contextTokens / 1024);
         message.append("K needs about ");
         message.append(neededMb);
         message.append(" MB RAM; Android reports ");
         message.append(availableMb);
         message.append(" MB available, including reclaimable cache. This estimate is not reserved. Context was not reduced \u2014 startup was cancelled before model loading.");
         return new ContextMemoryException(message.toString());
      } else {
         return null;
      }
   }

   @Override
   public void close() {
      ((DatabaseHelper) this.database.getValue()).close();
   }

   /**
    * The row is inserted if absent, so the following UPDATE always finds a row. The column names
    * come from two fixed literals, and only the values are bound. The stored peak never decreases.
    */
   public final void record(LoadRequest request, int peakPssMb, boolean success) {
      SQLiteDatabase db = ((DatabaseHelper) this.database.getValue()).getWritableDatabase();
      String identity = identityKey(request);
      int contextTokens = request.contextTokens;
      db.beginTransaction();

      try {
         db.execSQL("INSERT OR IGNORE INTO profiles(identity, context_tokens) VALUES (?, ?)", new Object[]{identity, contextTokens});
         String counterColumn;
         if (success) {
            counterColumn = "success";
         } else {
            counterColumn = "failure";
         }

         String peakColumn;
         if (success) {
            peakColumn = "peak_pss_mb";
         } else {
            peakColumn = "failed_peak_pss_mb";
         }

         db.execSQL("UPDATE profiles SET " + counterColumn + " = " + counterColumn + " + 1, " + peakColumn + " = MAX(" + peakColumn + ", ?) WHERE identity = ? AND context_tokens = ?", new Object[]{peakPssMb, identity, contextTokens});
         // Without this call, endTransaction rolls back both statements.
         db.setTransactionSuccessful();
      } finally {
         db.endTransaction();
      }

   }
}
