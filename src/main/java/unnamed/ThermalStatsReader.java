package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result.Failure;
import kotlin.text.Charsets;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.sequences.Sequence;
import kotlin.io.TextStreamsKt;

/**
 * Gathers CPU frequencies, memory figures, thermal zone temperatures, battery temperature and the
 * platform thermal status into one BenchSample.
 */
public final class ThermalStatsReader {
    public final Context context;
    public final AuxSensorReader sensorReader;
    public final ConnectionSpecBuilder stateCache;
    public final PowerManager powerManager;
    public final ActivityManager activityManager;
    public final boolean notSamsung;

    public ThermalStatsReader(Context context) {
        this.context = context;
        powerManager = context.getSystemService(PowerManager.class);
        activityManager = context.getSystemService(ActivityManager.class);
        sensorReader = new AuxSensorReader(context);
        new SysFsReader(28);
        boolean samsung = StringsKt.equals(Build.MANUFACTURER, "samsung", true);
        ConnectionSpecBuilder builder = new ConnectionSpecBuilder(0);
        // The flag is set only for Samsung devices, matched case-insensitively against the
        // manufacturer name.
        builder.tls = samsung;
        builder.tlsVersions = SensorStatus.NOT_EXPOSED;
        stateCache = builder;
        notSamsung = !StringsKt.equals(Build.MANUFACTURER, "samsung", true);
    }

    // The file holds kHz; values outside (0, 20000] MHz are treated as unreadable.
    public static Double readFrequencyMhz(File file) {
        Object result;
        try {
            Long parsed = StringsKt.toLongOrNull(StringsKt.trim(FilesKt.readText(file, Charsets.UTF_8)).toString());
            if (parsed != null) {
                long longValue = parsed.longValue();
                // The file holds kHz, so 1800000 becomes 1800.0 MHz.
                double d = longValue / 1000.0d;
                result = (!(d > 0.0d) || !(d <= 20000.0d)) ? null : Double.valueOf(d);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            // A missing or unreadable file, or any parse failure, ends as null rather than an
            // exception.
            result = new Failure(e);
        }
        return (Double) (result instanceof Failure ? null : result);
    }

    /**
     * Returns MemFree from /proc/meminfo in MB, or null when the line is absent, unparseable or
     * the file cannot be read.
     */
    public static Integer readMemFreeMb() {
        Object result;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/meminfo")), Charsets.UTF_8), 8192);
            Long memFree;
            try {
                Sequence readLine = TextStreamsKt.lineSequence(reader);
                Object next;
                Iterator it = readLine.iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        if (StringsKt.startsWith((String) next, "MemFree:", false)) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                String str = (String) next;
                if (str != null) {
                    // For "MemFree:  2048000 kB" this keeps "2048000 kB", and the next step drops
                    // the unit at the first space.
                    String value = StringsKt.trim(StringsKt.substringAfter(str, ':', str)).toString();
                    memFree = StringsKt.toLongOrNull(StringsKt.substringBefore(value, ' ', value));
                } else {
                    memFree = null;
                }
            } catch (Throwable error) {
                // Closes the reader without losing the original error, then rethrows it; the outer
                // catch turns it into null.
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(reader, error);
                    throw rethrown;
                }
            }
            reader.close();
            if (memFree != null) {
                // The kernel reports kB, so 2048000 kB gives 2000 MB; results above
                // Integer.MAX_VALUE are clamped.
                long longValue = memFree.longValue() / 1024;
                result = Integer.valueOf((int) (longValue > Integer.MAX_VALUE ? Integer.MAX_VALUE : longValue));
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = new Failure(e);
        }
        if (result instanceof Failure) {
            return null;
        }
        return (Integer) result;
    }

    /**
     * Reads the current frequency of each cpufreq policy; per-CPU directories are used only when
     * no policy gives a value. The result may be empty.
     */
    public static ArrayList readCpuFrequencies() {
        File[] listFiles = new File("/sys/devices/system/cpu/cpufreq").listFiles();
        // listFiles returns null for a missing or unreadable directory, which is treated as empty.
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList arrayList = new ArrayList();
        for (File file : listFiles) {
            String name = file.getName();
            name.getClass();
            if (StringsKt.startsWith(name, "policy", false)) {
                arrayList.add(file);
            }
        }
        Iterable sortedPolicies = CollectionsKt.sortedWith(arrayList, new IntComparator(13));
        ArrayList arrayList2 = new ArrayList();
        Iterator it = sortedPolicies.iterator();
        while (it.hasNext()) {
            Double readFrequencyMhz = readFrequencyMhz(new File((File) it.next(), "scaling_cur_freq"));
            if (readFrequencyMhz != null) {
                arrayList2.add(readFrequencyMhz);
            }
        }
        if (!arrayList2.isEmpty()) {
            return arrayList2;
        }
        File[] listFiles2 = new File("/sys/devices/system/cpu").listFiles();
        if (listFiles2 == null) {
            listFiles2 = new File[0];
        }
        ArrayList arrayList3 = new ArrayList();
        for (File file2 : listFiles2) {
            String name2 = file2.getName();
            name2.getClass();
            // matches() needs the whole name, so cpu0 and cpu12 qualify but cpufreq and cpuidle do
            // not.
            Pattern compile = Pattern.compile("cpu\\d+");
            compile.getClass();
            if (compile.matcher(name2).matches()) {
                arrayList3.add(file2);
            }
        }
        Iterable sortedCpus = CollectionsKt.sortedWith(arrayList3, new IntComparator(14));
        ArrayList arrayList4 = new ArrayList();
        Iterator it2 = sortedCpus.iterator();
        while (it2.hasNext()) {
            Double readFrequencyMhz2 = readFrequencyMhz(new File((File) it2.next(), "cpufreq/scaling_cur_freq"));
            if (readFrequencyMhz2 != null) {
                arrayList4.add(readFrequencyMhz2);
            }
        }
        return arrayList4;
    }

    /**
     * Builds one entry per policy whose related_cpus is readable and non-empty, then merges
     * policies that share a maximum frequency.
     */
    public final List readCpuClusters() {
        File[] listFiles = new File("/sys/devices/system/cpu/cpufreq").listFiles();
        if (listFiles == null) {
            listFiles = new File[0];
        }
        ArrayList<File> arrayList = new ArrayList<>();
        for (File file : listFiles) {
            String name = file.getName();
            name.getClass();
            if (StringsKt.startsWith(name, "policy", false)) {
                arrayList.add(file);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (File file2 : arrayList) {
            Object result;
            try {
                result = ResultUtils.parseCpuList(FilesKt.readText(new File(file2, "related_cpus"), Charsets.UTF_8));
            } catch (Throwable e) {
                result = new Failure(e);
            }
            if (result instanceof Failure) {
                result = null;
            }
            Set set = (Set) result;
            if (set != null) {
                if (!set.isEmpty()) {
                    List cpus = CollectionsKt.toList(set);
                    // Each of the three frequencies may be null on its own when its file is
                    // missing or out of range.
                    arrayList2.add(new CoreInfo(cpus.size(), cpus, readFrequencyMhz(new File(file2, "cpuinfo_max_freq")), readFrequencyMhz(new File(file2, "scaling_max_freq")), readFrequencyMhz(new File(file2, "scaling_cur_freq")), true));
                }
            }
        }
        // Policies with the same maximum frequency are merged into one cluster.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // LinkedHashMap keeps first-seen order, and policies with an unreadable maximum all share
        // the null key.
        for (Object obj : arrayList2) {
            Object obj2 = obj;
            Double d = ((CoreInfo) obj2).maxFrequency;
            Object obj3 = linkedHashMap.get(d);
            if (obj3 == null) {
                obj3 = new ArrayList();
                linkedHashMap.put(d, obj3);
            }
            ((List) obj3).add(obj2);
        }
        ArrayList arrayList3 = new ArrayList(linkedHashMap.size());
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            List list = (List) entry.getValue();
            int i = 0;
            for (Object obj4 : list) {
                i += ((CoreInfo) obj4).coreCount;
            }
            ArrayList arrayList4 = new ArrayList();
            for (Object obj5 : list) {
                arrayList4.addAll(((CoreInfo) obj5).cpus);
            }
            List mergedCpus = CollectionsKt.toList(arrayList4);
            // All members of a group share this value, so the first one stands for the group.
            Double maxFrequency = ((CoreInfo) CollectionsKt.first(list)).maxFrequency;
            ArrayList arrayList5 = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Double d2 = ((CoreInfo) it.next()).scalingMaxFrequency;
                if (d2 != null) {
                    arrayList5.add(d2);
                }
            }
            // The merged scaling cap is the lowest member cap, or null when no member's cap is
            // readable.
            Iterator it2 = arrayList5.iterator();
            Double d3 = null;
            if (it2.hasNext()) {
                double doubleValue = ((Number) it2.next()).doubleValue();
                while (it2.hasNext()) {
                    doubleValue = Math.min(doubleValue, ((Number) it2.next()).doubleValue());
                }
                d3 = Double.valueOf(doubleValue);
            }
            ArrayList<Double> arrayList6 = new ArrayList<>();
            Iterator it3 = list.iterator();
            while (it3.hasNext()) {
                Double d4 = ((CoreInfo) it3.next()).currentFrequency;
                if (d4 != null) {
                    arrayList6.add(d4);
                }
            }
            // The merged current frequency is the highest member value, so members at 1200 and
            // 1800 give 1800.
            arrayList3.add(new CoreInfo(i, mergedCpus, maxFrequency, d3, CollectionsKt.maxOrNull(arrayList6), true));
        }
        List sorted = CollectionsKt.sortedWith(arrayList3, new IntComparator(12));
        if (this.notSamsung) {
            return sorted;
        }
        // On Samsung devices the clusters are re-created with the last flag cleared.
        ArrayList arrayList7 = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (CoreInfo coreInfo : (List<CoreInfo>) sorted) {
            arrayList7.add(new CoreInfo(coreInfo.coreCount, coreInfo.cpus, coreInfo.maxFrequency, coreInfo.scalingMaxFrequency, coreInfo.currentFrequency, false));
        }
        return arrayList7;
    }

    /** The CPU clusters (CoreInfo), as the CPU presets read them: readCpuClusters(). */
    public final List cores() {
        return readCpuClusters();
    }

    /**
     * Holds the cache lock so zone loading and reading never overlap. Loading is retried on each
     * call while the zone list is still null.
     */
    public final ThermalReport collectReadings() {
        ThermalReport report;
        ConnectionSpecBuilder connectionSpecBuilder = this.stateCache;
        synchronized (connectionSpecBuilder) {
            if (((ArrayList) connectionSpecBuilder.cipherSuites) == null) {
                connectionSpecBuilder.scanThermalSensors();
            }
            Iterable iterable = (ArrayList) connectionSpecBuilder.cipherSuites;
            if (iterable == null) {
                iterable = EmptyList.INSTANCE;
            }
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (ThermalZone zone : (Iterable<ThermalZone>) iterable) {
                String str = zone.path;
                String str2 = zone.type;
                double d = zone.divisor;
                boolean autoScale = zone.autoScale;
                SensorStatus zoneStatus = zone.status;
                ThermalSensor sensor = SensorClassifier.classify(str2);
                SensorStatus available = SensorStatus.AVAILABLE;
                TemperatureReading reading;
                // Zones already marked unusable at load time keep that status and are not read.
                if (zoneStatus != available) {
                    reading = new TemperatureReading(str, str2, null, zoneStatus, null, 112);
                } else {
                    // Any suffix after '@' is ignored here, so "xyz@2" is tested as "xyz".
                    String baseType = StringsKt.substringBefore(str2, '@', str2);
                    // Sensor types matching the exclusion pattern are reported but not read.
                    if (SensorClassifier.excludedPattern.containsMatchIn(baseType)) {
                        reading = new TemperatureReading(str, str2, null, SensorStatus.EXCLUDED, null, 112);
                    } else {
                        Pair read = SysFsReader.readValue(str);
                        SensorStatus status = (SensorStatus) read.getFirst();
                        String str3 = (String) read.getSecond();
                        Double raw = str3 != null ? StringsKt.toDoubleOrNull(StringsKt.trim(str3).toString()) : null;
                        // The first test rejects NaN and infinities, because their absolute value
                        // never compares at or below Double.MAX_VALUE. The second rejects
                        // magnitudes above 1e12.
                        if (raw != null && (!(Math.abs(raw.doubleValue()) <= Double.MAX_VALUE) || !(Math.abs(raw.doubleValue()) <= 1.0E12d))) {
                            raw = null;
                        }
                        Double converted = raw != null ? SensorClassifier.toCelsius(raw.doubleValue(), d, autoScale) : null;
                        if (status == available) {
                            // A failed read keeps its own status. A readable but unusable value
                            // becomes INVALID_VALUE, and a value from an unclassified sensor type
                            // becomes UNMAPPED.
                            status = (raw == null || converted == null) ? SensorStatus.INVALID_VALUE : sensor != null ? available : SensorStatus.UNMAPPED;
                        }
                        // The temperature is attached only when AVAILABLE, while the raw value and
                        // divisor are always kept.
                        reading = new TemperatureReading(str, str2, sensor, status, status == available ? converted : null, raw, d);
                    }
                }
                arrayList.add(reading);
            }
            report = new ThermalReport((SensorStatus) connectionSpecBuilder.tlsVersions, connectionSpecBuilder.supportsTlsExtensions, arrayList);
        }
        return report;
    }

    /**
     * Synchronized so that overlapping snapshots never interleave their reads.
     */
    public final synchronized BenchSample snapshot() {
        Object result;
        Object auxResult;
        Double d;
        int intExtra;
        Context context2 = this.context;
        // A null receiver only fetches the sticky battery intent without registering, and the
        // result can be null.
        Intent registerReceiver = context2.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (registerReceiver != null) {
            intExtra = registerReceiver.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        } else {
            intExtra = 0;
        }
        android.app.ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        try {
            // On failure availMem stays 0, which later reports as null.
            this.activityManager.getMemoryInfo(memoryInfo);
        } catch (Throwable unused) {
        }

        try {
            auxResult = this.sensorReader.read();
        } catch (Throwable e) {
            auxResult = new Failure(e);
        }

        if (auxResult instanceof Failure)
            auxResult = null;

        AuxReading auxReading = (AuxReading) auxResult;
        List readCpuClusters = readCpuClusters();
        ArrayList arrayList = new ArrayList();
        Iterator it = readCpuClusters.iterator();
        while (it.hasNext()) {
            Double d2 = ((CoreInfo) it.next()).currentFrequency;
            if (d2 != null) {
                arrayList.add(d2);
            }
        }
        // Falls back to per-policy or per-CPU frequencies when no cluster has a current frequency.
        if (arrayList.isEmpty()) {
            arrayList = readCpuFrequencies();
        }
        ThermalReport collectReadings = collectReadings();
        try {
            result = Integer.valueOf(this.powerManager.getCurrentThermalStatus());
        } catch (Throwable e) {
            result = new Failure(e);
        }
        if (result instanceof Failure) {
            result = null;
        }
        Integer num = (Integer) result;
        if (num != null) {
            int intValue = num.intValue();
            // Only statuses 0 to 6 are accepted. Anything else is dropped and later reported as
            // READ_ERROR and -1.
            if (intValue < 0 || intValue >= 7) {
                num = null;
            }
        }
        // The battery broadcast reports temperature in tenths of a degree.
        if (registerReceiver == null || !registerReceiver.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            d = null;
        } else {
            d = SensorClassifier.toCelsius(intExtra, 10.0d, false);
        }
        List readings = CollectionsKt.plus(collectReadings.readings, CollectionsKt.listOf(new TemperatureReading[]{new TemperatureReading("android/battery", "EXTRA_TEMPERATURE", ThermalSensor.BATTERY, d == null ? SensorStatus.NOT_EXPOSED : SensorStatus.AVAILABLE, d, d != null ? Double.valueOf(intExtra) : null, Double.valueOf(10.0d)), new TemperatureReading("android/thermal", "currentThermalStatus", ThermalSensor.THERMAL, num == null ? SensorStatus.READ_ERROR : SensorStatus.AVAILABLE, num != null ? Double.valueOf(num.intValue()) : null, 96)}));
        List frequencies;
        // With clusters there is one entry per cluster, and a null frequency becomes NOT_EXPOSED.
        // The fallback list never holds nulls.
        if (readCpuClusters.isEmpty()) {
            frequencies = arrayList;
        } else {
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(readCpuClusters, 10));
            Iterator it2 = readCpuClusters.iterator();
            while (it2.hasNext()) {
                arrayList2.add(((CoreInfo) it2.next()).currentFrequency);
            }
            frequencies = arrayList2;
        }
        // At most 32 frequency entries are emitted, named cpufreq-0 upward in list order.
        Iterable iterable = CollectionsKt.take(frequencies, 32);
        int index = 0;
        int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList arrayList3 = new ArrayList(size);
        for (Object next : iterable) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Double frequency = (Double) next;
            String path = "android/cpufreq/tier" + index;
            String name = "cpufreq-" + index;
            SensorStatus status = frequency == null ? SensorStatus.NOT_EXPOSED : SensorStatus.AVAILABLE;
            arrayList3.add(new TemperatureReading(path, name, ThermalSensor.CPU_FREQUENCY, status, frequency, 96));
            index = nextIndex;
        }
        ArrayList allReadings = (ArrayList) CollectionsKt.plus(readings, arrayList3);
        long currentTimeMillis = System.currentTimeMillis();
        // -1 stands for an unavailable thermal status.
        int intValue2 = num != null ? num.intValue() : -1;
        LinkedHashMap map = collectReadings.asMap();
        Long availMem = Long.valueOf(memoryInfo.availMem);
        if (availMem.longValue() <= 0) {
            availMem = null;
        }
        // availMem is in bytes and is divided by 1000000, so 3500000000 gives 3500. This differs
        // from the 1024 divisor in readMemFreeMb.
        Integer availMemMb = availMem != null ? Integer.valueOf((int) (availMem.longValue() / 1000000)) : null;
        return new BenchSample(currentTimeMillis, intValue2, d, map, arrayList, readCpuClusters, availMemMb, readMemFreeMb(), auxReading != null ? auxReading.first : null, auxReading != null ? auxReading.second : null, allReadings);
    }
}
