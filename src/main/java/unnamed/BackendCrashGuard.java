/*
 * Detects a backend probe that took its process down and then keeps that model and backend pair
 * quarantined. markPending commits a pending record (key, process name, pid, time) to shared
 * preferences, and clearPending drops it when the key matches. isQuarantined treats a matching
 * leftover record as a probe that never finished. It first checks whether the marking process
 * still runs and, if not, reads that process's exit history to decide whether to store a
 * quarantine flag. The static LOCK and stopping flag are shared by every instance in the process.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

public final class BackendCrashGuard {
    /**
     * Exit reasons that count as the probe crashing; a matching exit with any other reason clears
     * the pending record without quarantine.
     */
    public static final Set FATAL_EXIT_REASONS = ArraysKt.toSet(new Integer[]{ApplicationExitInfo.REASON_CRASH, ApplicationExitInfo.REASON_CRASH_NATIVE, ApplicationExitInfo.REASON_ANR, ApplicationExitInfo.REASON_INITIALIZATION_FAILURE});
    public final Context context;
    public final SharedPreferences prefs;
    public static final Object LOCK = new Object();
    /**
     * Read and checked under LOCK; once true, markPending refuses new probes with a
     * CancellationException.
     */
    public static boolean stopping = false;

    public BackendCrashGuard(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        // Multi-process mode fits the stored pid and process name: the record can be read back by
        // a different process than the one that wrote it.
        this.prefs = context.getSharedPreferences("backend_crash_quarantine", Context.MODE_MULTI_PROCESS);
    }

    /**
     * Joins with colons the tag probe-v2, the build fingerprint, the sanitized SoC model (empty
     * when unknown), the model id, runtime package, primary artifact, the model's string form and
     * the backend name. A change in any of them, such as a system update, gives a new key that
     * starts with no quarantine.
     */
    public static String buildKey(LoadRequest loadRequest, ComputeBackend backend) {
        String soc = Build.SOC_MODEL;
        if (soc == null) {
            soc = "";
        }
        return CollectionsKt.joinToString(CollectionsKt.listOf(new Object[]{"probe-v2", Build.FINGERPRINT, ProviderChecks.sanitize(soc), loadRequest.model.id, loadRequest.model.getRuntimePackage(), loadRequest.model.getPrimaryArtifactName(), loadRequest.model, backend.name()}), ":", "", "", -1, "...", null);
    }

    // records the probe as pending so a crash during it can be detected on the next start
    public final void markPending(LoadRequest loadRequest, ComputeBackend backend) {
        loadRequest.getClass();
        backend.getClass();
        synchronized (LOCK) {
            if (stopping) {
                throw new CancellationException("inference process is stopping");
            }
            // commit is synchronous and returns false on failure; throwing then stops the caller
            // before the probe runs without a record that would reveal a crash.
            if (!this.prefs.edit().putString("pending", buildKey(loadRequest, backend)).putString("pending_process", Application.getProcessName())
                    .putInt("pending_pid", android.os.Process.myPid()).putLong("pending_at", System.currentTimeMillis())
                    .commit()) {
                throw new IllegalStateException("cannot persist backend probe guard");
            }
        }
    }

    public final void clearPending(LoadRequest loadRequest, ComputeBackend backend) {
        loadRequest.getClass();
        backend.getClass();
        String key = buildKey(loadRequest, backend);
        SharedPreferences sharedPreferences = this.prefs;
        // Only a record for this key is removed, so a leftover mark from another pair stays for
        // isQuarantined to judge.
        if (Intrinsics.areEqual(sharedPreferences.getString("pending", null), key)) {
            sharedPreferences.edit().remove("pending").commit();
        }
    }

    public final boolean isQuarantined(LoadRequest loadRequest, ComputeBackend backend) {
        loadRequest.getClass();
        backend.getClass();
        String key = buildKey(loadRequest, backend);
        SharedPreferences sharedPreferences = this.prefs;
        if (Intrinsics.areEqual(sharedPreferences.getString("pending", null), key)) {
            int pendingPid = sharedPreferences.getInt("pending_pid", 0);
            Context context = this.context;
            // A pid of 0, or this process's own pid, skips the liveness check and goes straight to
            // the exit history.
            if (pendingPid != 0 && pendingPid != android.os.Process.myPid()) {
                ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                boolean stillRunning;
                if (activityManager == null) {
                    stillRunning = false;
                } else {
                    // is the process that left the pending mark still running?
                    try {
                        List runningAppProcesses = activityManager.getRunningAppProcesses();
                        boolean found = false;
                        if (runningAppProcesses != null) {
                            Iterator it = runningAppProcesses.iterator();
                            while (it.hasNext()) {
                                if (((ActivityManager.RunningAppProcessInfo) it.next()).pid == pendingPid) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        stillRunning = found;
                    } catch (Throwable error) {
                        stillRunning = false;
                    }
                }
                // A live marking process may still be probing, so its record is kept and only the
                // stored flag is returned.
                if (stillRunning) {
                    return sharedPreferences.getBoolean("quarantine:".concat(key), false);
                }
            }
            String pendingProcess = sharedPreferences.getString("pending_process", null);
            long pendingAt = sharedPreferences.getLong("pending_at", 0L);
            // Quarantine is the default: a missing name or pid, no ActivityManager, a failed query
            // or no matching exit all end as a crash.
            boolean quarantine = true;
            if (pendingProcess != null && !StringsKt.isBlank(pendingProcess) && pendingPid != 0) {
                ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                if (activityManager != null) {
                    List<ApplicationExitInfo> exits;
                    try {
                        exits = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), pendingPid, 4);
                    } catch (Throwable error) {
                        exits = null;
                    }
                    if (exits != null) {
                        // latest exit of the pending process since the mark was set
                        ApplicationExitInfo latestExit = null;
                        for (ApplicationExitInfo info : exits) {
                            // Only exits no earlier than 5 seconds before the mark count, e.g.
                            // pendingAt 100000 accepts 95000 but not 94999, and the newest such
                            // exit wins.
                            if (Intrinsics.areEqual(info.getProcessName(), pendingProcess) && info.getTimestamp() >= pendingAt - 5000
                                    && (latestExit == null || latestExit.getTimestamp() < info.getTimestamp())) {
                                latestExit = info;
                            }
                        }
                        if (latestExit != null) {
                            quarantine = FATAL_EXIT_REASONS.contains(Integer.valueOf(latestExit.getReason()));
                        }
                    }
                }
            }
            // The record removal and any quarantine flag go out in one commit; nothing here ever
            // removes a flag, so it lasts until the key changes.
            SharedPreferences.Editor editor = sharedPreferences.edit().remove("pending").remove("pending_process").remove("pending_pid").remove("pending_at");
            if (quarantine) {
                editor.putBoolean("quarantine:".concat(key), true);
            }
            editor.commit();
        }
        return sharedPreferences.getBoolean("quarantine:".concat(key), false);
    }
}
