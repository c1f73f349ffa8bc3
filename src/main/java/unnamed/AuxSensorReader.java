package unnamed;

import android.content.Context;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * CPU load since the previous read: this app's share from /proc/self/stat (its user and system
 * time against wall time on all cores) and the whole device's from /proc/stat (busy against all
 * time). A part is null on the first read and whenever its file cannot be read (apps may not read
 * /proc/stat on recent Android).
 */
public final class AuxSensorReader {
    /** Kernel clock ticks per second in /proc times (USER_HZ, 100 on Android). */
    private static final double TICKS_PER_SECOND = 100.0;

    public final Context context;
    private long lastAppTicks = -1;
    private long lastElapsedMs;
    private long lastTotalTicks = -1;
    private long lastIdleTicks;

    public AuxSensorReader(Context context) {
        this.context = context;
    }

    public synchronized AuxReading read() {
        long elapsedMs = System.nanoTime() / 1_000_000L;
        Long appTicks = readAppTicks();
        Float app = null;
        if (appTicks != null && lastAppTicks >= 0 && elapsedMs > lastElapsedMs) {
            double capacity = (elapsedMs - lastElapsedMs) / 1000.0 * TICKS_PER_SECOND * Runtime.getRuntime().availableProcessors();
            app = clampPercent((appTicks - lastAppTicks) / capacity * 100.0);
        }
        lastAppTicks = appTicks != null ? appTicks : -1;
        lastElapsedMs = elapsedMs;

        long[] device = readDeviceTicks();
        Float total = null;
        if (device != null && lastTotalTicks >= 0 && device[0] > lastTotalTicks) {
            long all = device[0] - lastTotalTicks;
            total = clampPercent((all - (device[1] - lastIdleTicks)) * 100.0 / all);
        }
        lastTotalTicks = device != null ? device[0] : -1;
        lastIdleTicks = device != null ? device[1] : 0;
        return new AuxReading(app, total);
    }

    private static Float clampPercent(double percent) {
        return (float) Math.max(0.0, Math.min(100.0, percent));
    }

    /** utime + stime of this process, in ticks: fields 14 and 15, counted after the ")" of the name. */
    private static Long readAppTicks() {
        try {
            String stat = FilesKt.readText(new File("/proc/self/stat"), Charsets.UTF_8);
            String[] fields = StringsKt.trim(StringsKt.substringAfterLast(stat, ')', "")).toString().split("\\s+");
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return null;
        }
    }

    /** {all ticks, idle ticks} of the "cpu" line of /proc/stat; idle includes iowait, guest time is inside user. */
    private static long[] readDeviceTicks() {
        try {
            String stat = FilesKt.readText(new File("/proc/stat"), Charsets.UTF_8);
            String line = StringsKt.lines(stat).get(0);
            String[] fields = StringsKt.trim(line).toString().split("\\s+");
            long all = 0;
            // user nice system idle iowait irq softirq steal
            for (int i = 1; i <= 8 && i < fields.length; i++) {
                all += Long.parseLong(fields[i]);
            }
            return new long[]{all, Long.parseLong(fields[4]) + Long.parseLong(fields[5])};
        } catch (Exception e) {
            return null;
        }
    }
}
