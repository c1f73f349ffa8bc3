/*
 * Turns process exits that Android recorded and errors caught at run time into text reports and
 * queues them as JSON through ReportOutbox, but only when the client reports consent.
 * reportProcessExits and reportError each build a report body and end in send, which puts a
 * device, memory and battery header in front of it. Shared preferences hold the state that runs
 * share: the timestamp of the newest exit already handled, the fingerprints of errors already
 * sent, and a rolling log of steps. recordStep writes that log and stepsSummary adds it to every
 * report.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import kotlin.io.TextStreamsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.sequences.SequencesKt;

public final class ErrorReporter {
    public final Context context;
    public final SharedPreferences prefs;

    /**
     * Outbox that checks consent, supplies the install id and stores the finished JSON reports
     * under their submission id.
     */
    public final ReportOutbox client;

    /**
     * Static so that recordStep calls from every instance serialize their read, append and write
     * of the shared step list.
     */
    public static final Object lock = new Object();

    /**
     * Second-resolution local time in the device's default zone, used both for exit times and for
     * step entries.
     */
    public static final DateTimeFormatter timeFormatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US).withZone(ZoneId.systemDefault());

    public ErrorReporter(Context context) {
        // Keeps the application context so the reporter holds no reference to a shorter-lived
        // screen context.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences("bench_settings", Context.MODE_PRIVATE);
        this.client = new ReportOutbox(this.context, 16);
    }

    /**
     * Returns a titled block with the newest readable log lines; any failure to run or read logcat
     * yields the "(not readable)" placeholder rather than an exception.
     */
    public static String readLogcatTail() {
        String text;
        try {
            // Dumps up to 600 recent lines in time format, keeping the bench tag from info level
            // up and every other tag from warning level up; stderr is merged into the same stream.
            Process process = new ProcessBuilder("logcat", "-d", "-t", "600", "-v", "time", "OmperaBench:I", "*:W").redirectErrorStream(true).start();

            InputStream inputStream = process.getInputStream();
            String output;
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192)) {
                output = TextStreamsKt.readText(reader);
            }
            // Output is read to the end before waiting, so the process cannot stall on a full
            // pipe, and the wait is capped at three seconds.
            process.waitFor(3, TimeUnit.SECONDS);
            List lines = new ArrayList();
            for (Object line : StringsKt.lines(output)) {
                if (!StringsKt.isBlank((String) line)) {
                    lines.add(line);
                }
            }
            // Blank lines are dropped first, then only the last 160 are kept; a limit of -1 means
            // every kept line is joined.
            text = CollectionsKt.joinToString(CollectionsKt.takeLast(lines, 160), "\n", "", "", -1, "...", null);
        } catch (Throwable error) {
            text = "";
        }
        // The text is cut to its last 18000 characters, so the newest lines survive when the tail
        // is long.
        return StringConcat.of("\n== App log, warnings and Bench lines (newest last) ==\n", StringsKt.takeLast(StringsKt.isBlank(text) ? "(not readable)" : text, 18000), "\n");
    }

    /**
     * Renders at most four throwables of a cause chain; the top one shows up to 30 frames and each
     * cause up to 12. For example, an error with 50 frames whose cause has 20 prints 30 plus 12
     * frame lines, with messages cut to 800 characters.
     */
    public static String formatThrowable(Throwable throwable) {
        StringBuilder builder = new StringBuilder();
        Throwable cursor = throwable;
        int depth = 0;
        while (cursor != null && depth < 4) {
            if (depth > 0) {
                builder.append("Caused by: ");
            }
            builder.append(cursor.getClass().getName());
            builder.append(": ");
            String message = cursor.getMessage();
            if (message == null) {
                message = "";
            }
            builder.append(StringsKt.take(message, 800));
            builder.append('\n');
            StackTraceElement[] frames = cursor.getStackTrace();
            int frameLimit = depth == 0 ? 30 : 12;
            Iterable shownFrames = frameLimit >= frames.length ? ArraysKt.toList(frames) : Arrays.asList(ArraysKt.copyOfRange(frames, 0, frameLimit));
            Iterator it = shownFrames.iterator();
            while (it.hasNext()) {
                StackTraceElement stackTraceElement = (StackTraceElement) it.next();
                builder.append("\tat ");
                builder.append(stackTraceElement);
                builder.append('\n');
            }
            Throwable nextCause = cursor.getCause();
            // A throwable that names itself as its cause ends the walk instead of repeating itself
            // until the depth limit.
            cursor = nextCause == cursor ? null : nextCause;
            depth++;
        }
        return builder.toString();
    }

    /**
     * Reports exits newer than the stored timestamp and then advances that timestamp, so each exit
     * is reported at most once across launches.
     */
    public final void reportProcessExits() {
        Context context = this.context;
        ActivityManager activityManager = context.getSystemService(ActivityManager.class);
        if (activityManager == null) {
            return;
        }
        // A value of zero means no exit has been handled yet and triggers the first-run branch
        // below.
        long seen = this.prefs.getLong("errors_exit_seen", 0L);
        List exits;
        try {
            // Process id 0 asks for exits of any process of this package, at most 20 of them; if
            // the query throws, an empty list stands in, so nothing new is seen.
            exits = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), 0, 20);
        } catch (Throwable error) {
            exits = EmptyList.INSTANCE;
        }
        // On the first run only the newest exit is remembered; older exits are not reported.
        if (seen == 0) {
            SharedPreferences.Editor editor = this.prefs.edit();
            Iterator it = exits.iterator();
            Long newest = null;
            if (it.hasNext()) {
                newest = ((ApplicationExitInfo) it.next()).getTimestamp();
                while (it.hasNext()) {
                    long timestamp = ((ApplicationExitInfo) it.next()).getTimestamp();
                    if (newest < timestamp) {
                        newest = timestamp;
                    }
                }
            }
            // With no exits on record the current time is stored, so exits that happen later are
            // still reported on the next call.
            editor.putLong("errors_exit_seen", newest != null ? newest : System.currentTimeMillis()).apply();
            return;
        }
        ArrayList unseen = new ArrayList();
        for (Object item : exits) {
            if (((ApplicationExitInfo) item).getTimestamp() > seen) {
                unseen.add(item);
            }
        }
        // The new exits are put in an order set by IntComparator with argument 6 before they are
        // reported.
        List newExits = CollectionsKt.sortedWith(unseen, new IntComparator(6));
        if (!newExits.isEmpty()) {
            for (Object item : newExits) {
                ApplicationExitInfo exit = (ApplicationExitInfo) item;
                // For low-memory exits and crashes only processes not named after the package are reported.
                // Native crashes and not-responding exits are reported for any process.
                boolean ownProcess = Intrinsics.areEqual(exit.getProcessName(), context.getPackageName());
                int reason = exit.getReason();
                String kind;
                if (reason == ApplicationExitInfo.REASON_LOW_MEMORY) {
                    // A kind of null skips the exit, but its timestamp still counts when the
                    // stored value is advanced below.
                    kind = !ownProcess ? "engine" : null;
                } else if (reason == ApplicationExitInfo.REASON_CRASH) {
                    kind = !ownProcess ? "crash" : null;
                } else if (reason == ApplicationExitInfo.REASON_CRASH_NATIVE) {
                    kind = "native_crash";
                } else if (reason == ApplicationExitInfo.REASON_ANR) {
                    kind = "anr";
                } else {
                    kind = null;
                }
                if (kind == null) continue;
                String place;
                if (!ownProcess) {
                    place = "the engine process";
                } else {
                    place = "the Bench screen";
                }
                String summary;
                // Only "native_crash", "crash" and "anr" get their own text. Any other kind, which
                // here is only "engine", gets the low-memory line, because every branch and the
                // default fall back to it.
                switch (kind.hashCode()) {
                    case -1564841601:
                        summary = kind.equals("native_crash") ? "Native crash in ".concat(place) : "Android closed the engine process for low memory";
                        break;
                    case 96741:
                        if (kind.equals("anr")) {
                            summary = place.concat(" stopped responding");
                            if (summary.length() > 0) {
                                // Upper-cases the first letter, so "the engine process stopped
                                // responding" becomes "The engine process stopped responding".
                                String first = String.valueOf(summary.charAt(0)).toUpperCase(Locale.ROOT);
                                summary = first + summary.substring(1);
                            }
                        } else {
                            summary = "Android closed the engine process for low memory";
                        }
                        break;
                    case 94921639:
                        summary = kind.equals("crash") ? "Crash in ".concat(place) : "Android closed the engine process for low memory";
                        break;
                    default:
                        summary = "Android closed the engine process for low memory";
                        break;
                }
                StringBuilder builder = new StringBuilder();
                builder.append("== Process end ==\n");
                builder.append("When: ");
                Instant endedAt = Instant.ofEpochMilli(exit.getTimestamp());
                builder.append(timeFormatter.format(endedAt));
                builder.append("\n");
                builder.append("Process: " + exit.getProcessName() + " (pid " + exit.getPid() + ")");
                builder.append("\n");
                builder.append("Reason " + exit.getReason() + " \u00b7 status " + exit.getStatus() + " \u00b7 importance " + exit.getImportance());
                builder.append("\n");
                // PSS and RSS are given in kilobytes and are shown in whole megabytes, so 524288
                // becomes 512.
                long pss = exit.getPss() / 1024;
                builder.append("Memory: PSS " + pss + " MB \u00b7 RSS " + (exit.getRss() / 1024) + " MB");
                builder.append("\n");
                String exitDescription = exit.getDescription();
                if (exitDescription != null) {
                    // Blank descriptions are treated as absent, so no empty "Android says" line is
                    // written.
                    String description = StringsKt.isBlank(exitDescription) ? null : exitDescription;
                    if (description != null) {
                        builder.append("Android says: ");
                        builder.append(StringsKt.take(description, 600));
                        builder.append('\n');
                    }
                }
                String detail;
                try {
                    // Only native crashes and not-responding exits add trace detail. A missing
                    // stream, any other reason or any read error leaves the detail out.
                    InputStream trace = exit.getTraceInputStream();
                    if (trace == null) {
                        detail = null;
                    } else {
                        int traceReason = exit.getReason();
                        if (traceReason == ApplicationExitInfo.REASON_CRASH_NATIVE) {
                            // A native crash trace is appended whole, while a not-responding trace
                            // is read only up to its first 4000 lines.
                            detail = "\n== Native crash (code frames only) ==\n".concat(CoreHelpers.readStreamToString(trace));
                        } else if (traceReason != ApplicationExitInfo.REASON_ANR) {
                            detail = null;
                        } else {
                            List traceLines;
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(trace, Charsets.UTF_8), 8192)) {
                                traceLines = SequencesKt.toList(SequencesKt.take(TextStreamsKt.lineSequence(reader), 4000));
                            }
                            int index = 0;
                            Iterator it = traceLines.iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                // The main thread's section is found as the first line that begins
                                // with the quoted thread name "main"; if none is found, no detail
                                // is added.
                                if (StringsKt.startsWith((String) it.next(), "\"main\"", false)) {
                                    break;
                                }
                                index++;
                            }
                            if (index >= 0) {
                                // The main thread's stack runs until the first blank line.
                                List mainStack = new ArrayList();
                                for (Object line : CollectionsKt.drop(traceLines, index)) {
                                    if (StringsKt.isBlank((String) line)) {
                                        break;
                                    }
                                    mainStack.add(line);
                                }
                                // At most the first 60 lines of the main thread's stack are shown.
                                detail = "\n== Main thread when it froze ==\n" + CollectionsKt.joinToString(CollectionsKt.take(mainStack, 60), "\n", "", "", -1, "...", null) + "\n";
                            } else {
                                detail = null;
                            }
                        }
                    }
                } catch (Throwable error) {
                    detail = null;
                }
                if (detail != null) {
                    builder.append(detail);
                }
                builder.append(stepsSummary());
                send(kind, summary, builder.toString());
            }
            // Stores the largest timestamp among every new exit, including those skipped above, so
            // none of them is looked at again. This runs only when there was at least one new
            // exit.
            SharedPreferences.Editor editor = this.prefs.edit();
            Iterator it = newExits.iterator();
            if (!it.hasNext()) {
                Preconditions.throwNoSuchElement();
                return;
            }
            long newest = ((ApplicationExitInfo) it.next()).getTimestamp();
            while (it.hasNext()) {
                long timestamp = ((ApplicationExitInfo) it.next()).getTimestamp();
                if (newest < timestamp) {
                    newest = timestamp;
                }
            }
            editor.putLong("errors_exit_seen", newest).apply();
        }
    }

    /**
     * Sends a report for a caught failure unless the same kind, setting and message start have
     * been reported before; a null error counts as an empty message.
     */
    public final void reportError(String kind, String summary, String setting, Throwable error) throws IOException, NoSuchAlgorithmException {
        String exception;
        if (error == null || (exception = error.getMessage()) == null) {
            exception = "";
        }
        // Each distinct failure is sent only once, keyed by a short hash.
        String fingerprintKey = kind + "|" + setting + "|" + StringsKt.take(exception, 160);
        // The SHA-256 digest is written as lowercase hex and cut to its first 16 characters, which
        // are 8 bytes of the hash.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] hash = digest.digest(fingerprintKey.getBytes(Charsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        hex.append("");
        int count = 0;
        for (byte value : hash) {
            if (++count > 1) {
                hex.append("");
            }
            hex.append(String.format("%02x", value));
        }
        hex.append("");
        String fingerprint = StringsKt.take(hex.toString(), 16);
        Set sent = EmptySet.INSTANCE;
        // A missing set is read as empty, and the stored set is left unchanged because SetsKt.plus
        // builds a new set to save.
        Set<String> stored = this.prefs.getStringSet("errors_sent_31", sent);
        if (stored != null) {
            sent = stored;
        }
        if (sent.contains(fingerprint)) {
            return;
        }
        // The fingerprint is saved before the report is built and sent, so a later failure in send
        // does not cause the same error to be reported again.
        this.prefs.edit().putStringSet("errors_sent_31", SetsKt.plus(sent, fingerprint)).apply();
        StringBuilder builder = new StringBuilder();
        builder.append("== Setting ==\n");
        builder.append(setting);
        builder.append("\n\n");
        builder.append("== Error ==\n");
        // The setting text appears even without an error; only the stack section stays empty then.
        builder.append(error != null ? formatThrowable(error) : "");
        builder.append('\n');
        if (error != null && !StringsKt.isBlank("")) {
            builder.append("Bench note: \n");
        }
        builder.append(stepsSummary());
        builder.append(readLogcatTail());
        send(kind, summary, builder.toString());
    }

    /**
     * Adds the header to the details, cleans and limits the text, and hands the JSON to the
     * outbox. When there is no consent, nothing is built or stored.
     */
    public final void send(String kind, String summary, String details) {
        try {
            if (!this.client.hasConsent()) {
                return;
            }
            // Each report gets a fresh id, separate from the stable install id put on the next
            // lines.
            String submissionId = ReportOutbox.newInstallId();
            JSONObject payload = new JSONObject();
            payload.put("schema", 1);
            payload.put("submission_id", submissionId);
            payload.put("install_id", this.client.getInstallId());
            payload.put("app_version", StringsKt.take("0.8.16", 40));
            Instant now = Instant.now();
            payload.put("occurred_at", now.toString());
            payload.put("kind", kind);
            String manufacturer = Build.MANUFACTURER;
            payload.put("manufacturer", StringsKt.trim(StringsKt.take(manufacturer, 80)).toString());
            String model = Build.MODEL;
            payload.put("device_model", StringsKt.trim(StringsKt.take(model, 80)).toString());
            String soc = Build.SOC_MODEL;
            // SOC_MODEL may be null and is read as empty here; manufacturer and model are cut to
            // 80 characters and trimmed.
            payload.put("soc_model", StringsKt.trim(StringsKt.take(soc == null ? "" : soc, 80)).toString());
            int sdk = Build.VERSION.SDK_INT;
            payload.put("android_api", sdk);
            // Runs of whitespace, including line breaks, become single spaces. The result is
            // trimmed, limited to 300 by truncateUtf8, and replaced by a fixed title if it ends up
            // blank.
            String collapsed = Pattern.compile("\\s+").matcher(summary).replaceAll(" ");
            String shortSummary = StringsKt.trim(CoreHelpers.truncateUtf8(300, StringsKt.trim(collapsed).toString())).toString();
            payload.put("summary", StringsKt.isBlank(shortSummary) ? "Ompera Bench failure" : shortSummary);
            StringBuilder header = new StringBuilder();
            header.append("Ompera Bench 0.8.16 (31, release)");
            header.append("\n");
            header.append("Phone: " + manufacturer + " " + model + " (" + Build.DEVICE + ")");
            header.append("\n");
            header.append("Android " + Build.VERSION.RELEASE + " \u00b7 SDK " + sdk + " \u00b7 chip " + Build.SOC_MANUFACTURER + " " + soc);
            header.append("\n");
            header.append("Memory: ");
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            try {
                ActivityManager activityManager = this.context.getSystemService(ActivityManager.class);
                if (activityManager != null) {
                    activityManager.getMemoryInfo(memory);
                }
            } catch (Throwable ignored) {
                // Memory figures stay zero when they cannot be read.
            }
            // Shifting by 20 turns bytes into whole megabytes, so 8589934592 becomes 8192. If the
            // query failed, both figures show 0.
            header.append((memory.availMem >> 20) + " MB available of " + (memory.totalMem >> 20) + " MB");
            header.append("\n");
            BatteryStatus battery;
            try {
                battery = new BatteryProbe(this.context, 0).read();
            } catch (Throwable error) {
                battery = null;
            }
            if (battery != null) {
                String heat;
                // Maps the PowerManager thermal status constants to words; any other value, or a
                // probe that threw, gives "unknown" or no battery line at all.
                switch (battery.thermalStatus) {
                    case PowerManager.THERMAL_STATUS_NONE:
                        heat = "normal";
                        break;
                    case PowerManager.THERMAL_STATUS_LIGHT:
                        heat = "low heat";
                        break;
                    case PowerManager.THERMAL_STATUS_MODERATE:
                        heat = "moderate heat";
                        break;
                    case PowerManager.THERMAL_STATUS_SEVERE:
                        heat = "high heat";
                        break;
                    case PowerManager.THERMAL_STATUS_CRITICAL:
                        heat = "critical heat";
                        break;
                    case PowerManager.THERMAL_STATUS_EMERGENCY:
                        heat = "dangerous heat";
                        break;
                    case PowerManager.THERMAL_STATUS_SHUTDOWN:
                        heat = "shutdown";
                        break;
                    default:
                        heat = "unknown";
                        break;
                }
                header.append("Battery " + battery.percent + "% \u00b7 charging " + battery.charging + " \u00b7 heat " + heat);
                header.append('\n');
            }
            header.append('\n');
            String text = header.toString().concat(details);
            StringBuilder cleaned = new StringBuilder(text.length());
            // Drop control characters except line breaks and tabs.
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch == '\n' || ch == '\t' || !Character.isISOControl(ch)) {
                    cleaned.append(ch);
                }
            }
            // The full text is limited to 46000 by truncateUtf8 before it goes into the payload.
            payload.put("details", CoreHelpers.truncateUtf8(46000, cleaned.toString()));
            String json = payload.toString();
            this.client.saveReport(submissionId, json);
        } catch (Throwable failure) {
            // Any failure, checked or not, reaches the caller unwrapped.
            throw rethrow(failure);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Returns the stored steps in oldest-first order; a missing key parses as an empty array, and
     * damaged JSON gives an empty list instead of an error.
     */
    public final List loadSteps() {
        Object result;
        try {
            JSONArray array = new JSONArray(this.prefs.getString("error_steps", "[]"));
            int length = array.length();
            ArrayList steps = new ArrayList(length);
            result = steps;
            for (int i = 0; i < length; i++) {
                steps.add(array.getString(i));
            }
        } catch (Throwable error) {
            result = EmptyList.INSTANCE;
        }
        return (List) result;
    }

    /**
     * Adds one timestamped line, with line breaks flattened to spaces and the text cut to 240
     * characters, and keeps only the newest 40 entries.
     */
    public final void recordStep(String step) {
        String text = timeFormatter.format(Instant.now());
        String entry = StringConcat.of(text, "  ", StringsKt.take(step.replace('\n', ' '), 240));
        // Without the lock, two calls at once could each load the same list and the second save
        // would drop the first entry.
        synchronized (lock) {
            List recent = CollectionsKt.takeLast(CollectionsKt.plus(loadSteps(), entry), 40);
            this.prefs.edit().putString("error_steps", new JSONArray(recent).toString()).apply();
        }
    }

    /**
     * Always returns a titled block, with a placeholder line when no steps are stored.
     */
    public final String stepsSummary() {
        String lines;
        List steps = loadSteps();
        if (steps.isEmpty()) {
            lines = "(none recorded)\n";
        } else {
            lines = CollectionsKt.joinToString(steps, "\n", "", "", -1, "...", null).concat("\n");
        }
        return "\n== Bench steps before it (oldest first) ==\n".concat(lines);
    }
}
