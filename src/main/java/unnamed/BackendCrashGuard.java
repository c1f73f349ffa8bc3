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

/**
 * A probe writes a pending mark before it starts. If a later check finds that mark left behind by
 * a process that died, the probe key is quarantined for good.
 */
public final class BackendCrashGuard {
    /**
     * Values of ApplicationExitInfo.getReason() that count as the probe having killed the process.
     */
    public static final Set FATAL_EXIT_REASONS = ArraysKt.toSet(new Integer[]{ApplicationExitInfo.REASON_CRASH, ApplicationExitInfo.REASON_CRASH_NATIVE, ApplicationExitInfo.REASON_ANR, ApplicationExitInfo.REASON_INITIALIZATION_FAILURE});
    public final Context context;
    public final SharedPreferences prefs;
    public static final Object LOCK = new Object();
    public static boolean stopping = false;

    public BackendCrashGuard(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.prefs = context.getSharedPreferences("backend_crash_quarantine", Context.MODE_MULTI_PROCESS);
    }

    public static String buildKey(LoadRequest loadRequest, ComputeBackend backend) {
        String str2 = Build.SOC_MODEL;
        // A missing SoC model becomes an empty key field rather than "null".
        if (str2 == null) {
            str2 = "";
        }
        // The key joins all fields with ":". Changing the fingerprint, model, artifact, variant or
        // backend yields a new key, so earlier quarantines do not carry over.
        return CollectionsKt.joinToString(CollectionsKt.listOf(new Object[]{"probe-v2", Build.FINGERPRINT, ProviderChecks.sanitize(str2), loadRequest.model.id, loadRequest.model.getRuntimePackage(), loadRequest.model.getPrimaryArtifactName(), loadRequest.model, backend.name()}), ":", "", "", -1, "...", null);
    }

    // records the probe as pending so a crash during it can be detected on the next start
    public final void markPending(LoadRequest loadRequest, ComputeBackend backend) {
        // Throws NullPointerException on a null request or backend.
        loadRequest.getClass();
        backend.getClass();
        synchronized (LOCK) {
            // Once stopping is set under LOCK, no new probe can record a mark.
            if (stopping) {
                throw new CancellationException("inference process is stopping");
            }
            // commit() writes synchronously, so the mark is on disk before the probe can crash the
            // process. A failed write aborts the probe.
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
        // The mark is cleared only if it belongs to this key. The other pending fields are left in
        // place.
        if (Intrinsics.areEqual(sharedPreferences.getString("pending", null), key)) {
            sharedPreferences.edit().remove("pending").commit();
        }
    }

    /**
     * While another live process holds the mark, this only reads the stored flag. Otherwise it
     * resolves the mark: it clears the mark and quarantines unless the latest matching exit is
     * non-fatal.
     */
    public final boolean isQuarantined(LoadRequest loadRequest, ComputeBackend backend) {
        loadRequest.getClass();
        backend.getClass();
        String buildKey = buildKey(loadRequest, backend);
        SharedPreferences sharedPreferences = this.prefs;
        if (Intrinsics.areEqual(sharedPreferences.getString("pending", null), buildKey)) {
            int i = sharedPreferences.getInt("pending_pid", 0);
            Context context = this.context;
            if (i != 0 && i != android.os.Process.myPid()) {
                ActivityManager activityManager = context.getSystemService(ActivityManager.class);
                boolean z;
                // A missing ActivityManager or a failed process query counts as "not running".
                if (activityManager == null) {
                    z = false;
                } else {
                    // is the process that left the pending mark still running?
                    try {
                        List runningAppProcesses = activityManager.getRunningAppProcesses();
                        boolean found = false;
                        if (runningAppProcesses != null) {
                            Iterator it = runningAppProcesses.iterator();
                            while (it.hasNext()) {
                                if (((ActivityManager.RunningAppProcessInfo) it.next()).pid == i) {
                                    found = true;
                                    break;
                                }
                            }
                        }
                        z = found;
                    } catch (Throwable th) {
                        z = false;
                    }
                }
                if (z) {
                    return sharedPreferences.getBoolean("quarantine:".concat(buildKey), false);
                }
            }
            String string = sharedPreferences.getString("pending_process", null);
            long j = sharedPreferences.getLong("pending_at", 0L);
            // Quarantine is the default when no exit record can be found.
            boolean z2 = true;
            if (string != null && !StringsKt.isBlank(string) && i != 0) {
                ActivityManager activityManager2 = context.getSystemService(ActivityManager.class);
                if (activityManager2 != null) {
                    List<ApplicationExitInfo> list;
                    try {
                        // Reads at most 4 exit records for the recorded pid.
                        list = activityManager2.getHistoricalProcessExitReasons(context.getPackageName(), i, 4);
                    } catch (Throwable th2) {
                        list = null;
                    }
                    if (list != null) {
                        // latest exit of the pending process since the mark was set
                        ApplicationExitInfo applicationExitInfo = null;
                        for (ApplicationExitInfo info : list) {
                            // Allows 5 s of slack. With pending_at = 100000, exits stamped at
                            // 95000 or later count.
                            if (Intrinsics.areEqual(info.getProcessName(), string) && info.getTimestamp() >= j - 5000
                                    && (applicationExitInfo == null || applicationExitInfo.getTimestamp() < info.getTimestamp())) {
                                applicationExitInfo = info;
                            }
                        }
                        if (applicationExitInfo != null) {
                            z2 = FATAL_EXIT_REASONS.contains(Integer.valueOf(applicationExitInfo.getReason()));
                        }
                    }
                }
            }
            // The mark removal and the quarantine flag are committed together.
            SharedPreferences.Editor remove = sharedPreferences.edit().remove("pending").remove("pending_process").remove("pending_pid").remove("pending_at");
            if (z2) {
                remove.putBoolean("quarantine:".concat(buildKey), true);
            }
            remove.commit();
        }
        // Nothing here ever clears a quarantine flag.
        return sharedPreferences.getBoolean("quarantine:".concat(buildKey), false);
    }
}
