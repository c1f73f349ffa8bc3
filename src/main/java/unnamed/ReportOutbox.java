/*
 * Stores JSON reports as files in an app-private folder and uploads them by HTTP POST when the
 * user has consented. saveReport writes each report through a temporary file and caps how many
 * files the folder keeps. sendPendingReports posts the files in comparator order, deleting the
 * ones the server accepts or refuses. clearOutbox cancels in-flight calls and empties the folder.
 * Consent flags and the install id live in the bench_settings preferences, which every instance
 * opens by the same name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Result.Failure;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import java.util.regex.Pattern;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

public final class ReportOutbox {
    public final File outboxDir;
    public final OkHttpClient httpClient;
    public final SharedPreferences prefs;
    public final String endpointPath;
    public final String consentKey;
    public final boolean consentDefault;

    /**
     * Takes the application context so the instance does not hold on to the caller's context.
     * Timeouts are 15 s to connect, 30 s to read and 45 s to write.
     */
    public ReportOutbox(Context ctx, String endpointPath, String outboxDirName, String consentKey, boolean defaultAllow) {
        this.endpointPath = endpointPath;
        this.consentKey = consentKey;
        this.consentDefault = defaultAllow;
        Context applicationContext = ctx.getApplicationContext();
        this.prefs = applicationContext.getSharedPreferences("bench_settings", Context.MODE_PRIVATE);
        // For example, outboxDirName outbox gives the folder bench/outbox under the app's files
        // directory.
        this.outboxDir = new File(applicationContext.getFilesDir(), "bench/".concat(outboxDirName));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(30L, unit);
        builder.writeTimeout(45L, unit);
        this.httpClient = builder.build();
    }

    public ReportOutbox(Context context, int flags) {
        // Each flag bit picks one value. Flags 14 (bits 2, 4 and 8 set) give the reports endpoint,
        // the outbox folder and send_results, while flags 0 give the errors endpoint,
        // errors-outbox and send_errors.
        this(context, (flags & 2) != 0 ? "/api/bench/reports" : "/api/bench/errors", (flags & 4) != 0 ? "outbox" : "errors-outbox", (flags & 8) != 0 ? "send_results" : "send_errors", true);
    }

    /**
     * Returns LOCAL or OFF before any network work, WAITING when no URL can be built or a send
     * must be retried, and otherwise REFUSED if any file was rejected, or SENT.
     */
    public final UploadStatus sendPendingReports() {
        // An outbox configured for the reports endpoint does not upload here and reports LOCAL.
        if (Intrinsics.areEqual(this.endpointPath, "/api/bench/reports")) {
            return UploadStatus.LOCAL;
        }
        if (!hasConsent()) {
            return UploadStatus.OFF;
        }
        // The upload URL is derived from the websocket endpoint's host and port
        Object result;
        try {
            URI uri = new URI("wss://api.examplo.example/internal/provider/connect");
            String rawScheme = uri.getScheme();
            String lowerScheme = rawScheme != null ? rawScheme.toLowerCase(Locale.ROOT) : null;
            String scheme = null;
            // The scheme is lowercased and mapped: wss becomes https, ws becomes http, and any
            // other scheme leaves scheme null, which ends in WAITING.
            if (Intrinsics.areEqual(lowerScheme, "wss")) {
                scheme = "https";
            } else if (Intrinsics.areEqual(lowerScheme, "ws")) {
                scheme = "http";
            }
            if (scheme != null) {
                // Keeps only the host and port of the websocket URI and replaces its path with
                // endpointPath. A port of -1, meaning none was given, is left out of the result.
                result = new URI(scheme, null, uri.getHost(), uri.getPort(), this.endpointPath, null, null).toString();
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = new Failure(e);
        }
        String url = (String) (result instanceof Failure ? null : result);
        if (url == null) {
            return UploadStatus.WAITING;
        }
        File[] files = this.outboxDir.listFiles(new OutboxFileFilter(0));
        // A missing folder makes listFiles return null, which becomes an empty list, so the pass
        // ends as SENT.
        List pending = files == null ? null : ArraysKt.sortedWith(files, new FileComparator(16));
        if (pending == null) {
            pending = EmptyList.INSTANCE;
        }
        boolean refused = false;
        for (Iterator it = pending.iterator(); it.hasNext(); ) {
            File file = (File) it.next();
            // Consent is checked again before each file, so turning it off during a pass stops the
            // remaining uploads.
            if (!hasConsent()) {
                return UploadStatus.OFF;
            }
            Object status;
            try {
                Request.Builder builder = new Request.Builder();
                builder.url(StandInHosts.resolve(url));
                builder.header("User-Agent", "Examplo-Bench/0.8.16");
                String content = FilesKt.readText(file, Charsets.UTF_8);
                builder.method("POST", RequestBody.create(content, MediaType.get("application/json")));
                Request request = builder.build();
                OkHttpClient client = this.httpClient;
                Response response = client.newCall(request).execute();
                int responseCode;
                try {
                    responseCode = response.code();
                } catch (Throwable failure) {
                    // If reading the code fails, the response is closed with that failure attached
                    // and the failure is rethrown into the outer catch.
                    CloseableKt.closeFinally(response, failure);
                    throw failure;
                }
                response.close();
                status = Integer.valueOf(responseCode);
            } catch (Throwable e) {
                status = new Failure(e);
            }
            if (status instanceof Failure) {
                // Any failure to read, send or receive turns into code 0, which ends the pass with
                // WAITING and leaves the file in place.
                status = 0;
            }
            int code = ((Number) status).intValue();
            if (code == 200 || code == 201) {
                file.delete();
            } else {
                // Other codes leave the report for a later attempt
                if (code != 400 && code != 409 && code != 413) {
                    return UploadStatus.WAITING;
                }
                // A 400, 409 or 413 reply means the server will not take this report, so the file
                // is deleted rather than retried.
                file.delete();
                refused = true;
            }
        }
        // A pass that deletes every file, or finds none, returns SENT unless at least one file was
        // refused.
        return refused ? UploadStatus.REFUSED : UploadStatus.SENT;
    }

    public final void clearOutbox() {
        Dispatcher dispatcher = this.httpClient.dispatcher();
        // Under the dispatcher's lock, cancel is called on every call the dispatcher holds before any
        // file is deleted.
        synchronized (dispatcher) {
            Iterator queued = dispatcher.queuedCalls().iterator();
            while (queued.hasNext()) {
                Call call = (Call) queued.next();
                call.cancel();
            }
            Iterator running = dispatcher.runningCalls().iterator();
            while (running.hasNext()) {
                Call call = (Call) running.next();
                call.cancel();
            }
        }
        // Lists without a filter, so temporary files and any other files in the folder are deleted
        // too.
        File[] files = this.outboxDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public final boolean hasConsent() {
        String key = this.consentKey;
        // The keys send_results and send_sensor_diagnostics need an explicit opt-in stored
        // together with consent version 1. For them consentDefault is ignored and an absent value
        // means no consent.
        boolean needsVersion = key.equals("send_results") || key.equals("send_sensor_diagnostics");
        SharedPreferences prefs = this.prefs;
        if (needsVersion) {
            return prefs.getBoolean(key, false) && prefs.getInt(key.concat("_consent_version"), 0) == 1;
        }
        return prefs.getBoolean(key, this.consentDefault);
    }

    public final String getInstallId() throws IOException {
        SharedPreferences sharedPreferences = this.prefs;
        String stored = sharedPreferences.getString("install_id", null);
        // A stored id of any length other than 32 is replaced, which matches the 32 characters
        // newInstallId produces.
        if (stored != null && stored.length() == 32) {
            return stored;
        }
        String installId = newInstallId();
        sharedPreferences.edit().putString("install_id", installId).apply();
        return installId;
    }

    public final void setConsent(boolean enabled) {
        // The write is applied asynchronously, but hasConsent reads the in-memory preferences and
        // sees the new value at once.
        SharedPreferences.Editor editor = this.prefs.edit().putBoolean(this.consentKey, enabled);
        String key = this.consentKey;
        if (key.equals("send_results") || key.equals("send_sensor_diagnostics")) {
            // Records consent version 1 together with the flag, which hasConsent requires for
            // these two keys.
            editor.putInt(key.concat("_consent_version"), 1);
        }
        editor.apply();
    }

    public final boolean saveReport(String reportId, String json) {
        this.outboxDir.mkdirs();
        File file = new File(this.outboxDir, reportId + ".json");
        File tmpFile = new File(this.outboxDir, reportId + ".json.tmp");
        // Written to a temporary file first, then moved into place
        FilesKt.writeText(tmpFile, json, Charsets.UTF_8);
        // When the rename fails, the temporary file is removed and false is returned, leaving any
        // earlier report with this id untouched.
        if (!tmpFile.renameTo(file)) {
            tmpFile.delete();
            return false;
        }
        // Caps the outbox after each save. With 53 matching files, the 3 after the first 50 in
        // FileComparator 15 order are deleted.
        File[] reports = this.outboxDir.listFiles(new OutboxFileFilter(1));
        if (reports != null) {
            // The sorted list goes through CollectionsKt.drop with 50, and every file it returns is deleted.
            Iterator it = CollectionsKt.drop(ArraysKt.sortedWith(reports, new FileComparator(15)), 50).iterator();
            while (it.hasNext()) {
                ((File) it.next()).delete();
            }
        }
        return true;
    }

    // 16 random bytes written as lowercase hex
    public static String newInstallId() throws IOException {
        // SecureRandom fills 16 bytes.
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        hex.append("");
        int count = 0;
        for (byte value : bytes) {
            count++;
            if (count > 1) {
                hex.append("");
            }
            // Formatting a Byte with %02x adds 256 to negative values, so -1 prints as ff. Every
            // byte therefore gives exactly two digits, and 16 bytes give 32 characters.
            String hexString = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(value)}, 1));
            hex.append(hexString);
        }
        hex.append("");
        return hex.toString();
    }
}
