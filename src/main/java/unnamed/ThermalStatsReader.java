/*
 * Gathers a device health sample: battery temperature, thermal zone readings, the platform thermal
 * status, CPU frequencies grouped into clusters, and memory figures. snapshot drives the process.
 * It reads the battery broadcast and memory info, tries the auxiliary sensor, and calls
 * readCpuClusters, falling back to readCpuFrequencies when no cluster reports a current frequency.
 * It then calls collectReadings for the thermal zones and merges everything into one BenchSample.
 * readFrequencyMhz, readMemFreeMb and the related_cpus parse turn any failure into null.
 * stateCache holds the scanned zones and is locked while they are read.
 */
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

public final class ThermalStatsReader {
    public final Context context;
    public final AuxSensorReader sensorReader;
    public final ConnectionSpecBuilder stateCache;
    public final PowerManager powerManager;
    public final ActivityManager activityManager;
    public final boolean notSamsung;

    /**
     * getSystemService may return null for either service. snapshot calls both inside try blocks,
     * so a null only turns those readings into defaults or null.
     */
    public ThermalStatsReader(Context context) {
        this.context = context;
        powerManager = context.getSystemService(PowerManager.class);
        activityManager = context.getSystemService(ActivityManager.class);
        sensorReader = new AuxSensorReader(context);
        new SysFsReader(28);
        boolean samsung = StringsKt.equals(Build.MANUFACTURER, "samsung", true);
        // stateCache starts with NOT_EXPOSED as its status, and its tls field records whether the
        // maker is Samsung. collectReadings scans the thermal sensors into it on first use.
        ConnectionSpecBuilder builder = new ConnectionSpecBuilder(0);
        builder.tls = samsung;
        builder.tlsVersions = SensorStatus.NOT_EXPOSED;
        stateCache = builder;
        // The comparison ignores case, so "Samsung" and "SAMSUNG" also count. readCpuClusters uses
        // this flag to decide the last flag on each CoreInfo.
        notSamsung = !StringsKt.equals(Build.MANUFACTURER, "samsung", true);
    }

    // The file holds kHz; values outside (0, 20000] MHz are treated as unreadable.
    public static Double readFrequencyMhz(File file) {
        Object result;
        try {
            // Surrounding whitespace, such as a trailing newline, is trimmed before parsing, and
            // non-integer text gives null. For example, "1804800" becomes 1804.8 MHz.
            Long parsed = StringsKt.toLongOrNull(StringsKt.trim(FilesKt.readText(file, Charsets.UTF_8)).toString());
            if (parsed != null) {
                long khz = parsed.longValue();
                double mhz = khz / 1000.0d;
                result = (!(mhz > 0.0d) || !(mhz <= 20000.0d)) ? null : Double.valueOf(mhz);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            // A missing or unreadable file is caught here and also ends as null, so callers need
            // only a null check.
            result = new Failure(e);
        }
        return (Double) (result instanceof Failure ? null : result);
    }

    /**
     * Reads the MemFree line of /proc/meminfo and converts its kB figure to whole megabytes.
     * Returns null when the file, the line or the number cannot be read.
     */
    public static Integer readMemFreeMb() {
        Object result;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File("/proc/meminfo")), Charsets.UTF_8), 8192);
            Long memFree;
            try {
                Sequence lines = TextStreamsKt.lineSequence(reader);
                Object next;
                Iterator it = lines.iterator();
                while (true) {
                    if (it.hasNext()) {
                        next = it.next();
                        // Only the first line starting with "MemFree:" (case-sensitive) is used,
                        // and the scan stops there.
                        if (StringsKt.startsWith((String) next, "MemFree:", false)) {
                            break;
                        }
                    } else {
                        next = null;
                        break;
                    }
                }
                String memFreeLine = (String) next;
                if (memFreeLine != null) {
                    // The text after the colon is trimmed and cut at the first space, which drops
                    // the unit. For example, "MemFree:   524288 kB" yields 524288.
                    String value = StringsKt.trim(StringsKt.substringAfter(memFreeLine, ':', memFreeLine)).toString();
                    memFree = StringsKt.toLongOrNull(StringsKt.substringBefore(value, ' ', value));
                } else {
                    memFree = null;
                }
            } catch (Throwable error) {
                // On failure the reader is closed with the error attached, then the error reaches
                // the outer catch, which turns it into null.
                try {
                    throw error;
                } catch (Throwable rethrown) {
                    CloseableKt.closeFinally(reader, error);
                    throw rethrown;
                }
            }
            reader.close();
            if (memFree != null) {
                // Integer division by 1024 truncates, so 524288 kB gives 512 MB. The clamp keeps
                // the narrowing cast from wrapping for huge values.
                long mb = memFree.longValue() / 1024;
                result = Integer.valueOf((int) (mb > Integer.MAX_VALUE ? Integer.MAX_VALUE : mb));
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
     * Collects current CPU frequencies in MHz, first from each cpufreq policy directory and, if
     * none yields a value, from each cpuN directory. Unreadable entries are skipped, so the list
     * may be empty or shorter than the CPU count.
     */
    public static ArrayList readCpuFrequencies() {
        // listFiles returns null when the directory is absent or unreadable. Using an empty array
        // instead lets that case fall through to the per-core scan.
        File[] entries = new File("/sys/devices/system/cpu/cpufreq").listFiles();
        if (entries == null) {
            entries = new File[0];
        }
        ArrayList policies = new ArrayList();
        for (File file : entries) {
            String name = file.getName();
            name.getClass();
            if (StringsKt.startsWith(name, "policy", false)) {
                policies.add(file);
            }
        }
        // IntComparator(13) fixes the order in which policies are read, and so the order of the
        // returned frequencies.
        Iterable sortedPolicies = CollectionsKt.sortedWith(policies, new IntComparator(13));
        ArrayList frequencies = new ArrayList();
        Iterator it = sortedPolicies.iterator();
        while (it.hasNext()) {
            Double mhz = readFrequencyMhz(new File((File) it.next(), "scaling_cur_freq"));
            if (mhz != null) {
                frequencies.add(mhz);
            }
        }
        if (!frequencies.isEmpty()) {
            return frequencies;
        }
        File[] cpuEntries = new File("/sys/devices/system/cpu").listFiles();
        if (cpuEntries == null) {
            cpuEntries = new File[0];
        }
        ArrayList cpuDirs = new ArrayList();
        for (File file : cpuEntries) {
            String name = file.getName();
            name.getClass();
            // The pattern must match the whole name, so "cpu0" qualifies but "cpufreq" and
            // "cpuidle" do not.
            Pattern cpuPattern = Pattern.compile("cpu\\d+");
            cpuPattern.getClass();
            if (cpuPattern.matcher(name).matches()) {
                cpuDirs.add(file);
            }
        }
        Iterable sortedCpus = CollectionsKt.sortedWith(cpuDirs, new IntComparator(14));
        ArrayList cpuFrequencies = new ArrayList();
        Iterator cpuIterator = sortedCpus.iterator();
        while (cpuIterator.hasNext()) {
            Double mhz = readFrequencyMhz(new File((File) cpuIterator.next(), "cpufreq/scaling_cur_freq"));
            if (mhz != null) {
                cpuFrequencies.add(mhz);
            }
        }
        return cpuFrequencies;
    }

    /**
     * Builds one CoreInfo per cpufreq policy from its related_cpus list and frequency files.
     * Policies are then merged into clusters, which are sorted by IntComparator(12). On a device
     * with no policy directories, the result is an empty list.
     */
    public final List readCpuClusters() {
        File[] entries = new File("/sys/devices/system/cpu/cpufreq").listFiles();
        if (entries == null) {
            entries = new File[0];
        }
        ArrayList<File> policies = new ArrayList<>();
        for (File file : entries) {
            String name = file.getName();
            name.getClass();
            if (StringsKt.startsWith(name, "policy", false)) {
                policies.add(file);
            }
        }
        ArrayList policyCores = new ArrayList();
        for (File policy : policies) {
            Object result;
            try {
                // Any read or parse failure of related_cpus drops that policy, and an empty CPU
                // set drops it too.
                result = ResultUtils.parseCpuList(FilesKt.readText(new File(policy, "related_cpus"), Charsets.UTF_8));
            } catch (Throwable e) {
                result = new Failure(e);
            }
            if (result instanceof Failure) {
                result = null;
            }
            Set cpuSet = (Set) result;
            if (cpuSet != null) {
                if (!cpuSet.isEmpty()) {
                    List cpus = CollectionsKt.toList(cpuSet);
                    // Each per-policy entry holds the CPU count, the CPU list, and the maximum,
                    // scaling-cap and current frequencies. Each frequency is null when its file is
                    // missing, unparsable or out of range.
                    policyCores.add(new CoreInfo(cpus.size(), cpus, readFrequencyMhz(new File(policy, "cpuinfo_max_freq")), readFrequencyMhz(new File(policy, "scaling_max_freq")), readFrequencyMhz(new File(policy, "scaling_cur_freq")), true));
                }
            }
        }
        // Policies with the same maximum frequency are merged into one cluster.
        LinkedHashMap byMaxFrequency = new LinkedHashMap();
        for (Object item : policyCores) {
            Object info = item;
            // A null maximum is a valid LinkedHashMap key, so all policies whose cpuinfo_max_freq
            // could not be read share one cluster. The map keeps first-seen order until the final
            // sort.
            Double key = ((CoreInfo) info).maxFrequency;
            Object group = byMaxFrequency.get(key);
            if (group == null) {
                group = new ArrayList();
                byMaxFrequency.put(key, group);
            }
            ((List) group).add(info);
        }
        ArrayList clusters = new ArrayList(byMaxFrequency.size());
        for (Map.Entry entry : (Set<Map.Entry>) byMaxFrequency.entrySet()) {
            List members = (List) entry.getValue();
            // Member core counts are summed and CPU lists concatenated. For example, two 2-core
            // policies with the same maximum become one 4-core cluster.
            int coreCount = 0;
            for (Object member : members) {
                coreCount += ((CoreInfo) member).coreCount;
            }
            ArrayList allCpus = new ArrayList();
            for (Object member : members) {
                allCpus.addAll(((CoreInfo) member).cpus);
            }
            List mergedCpus = CollectionsKt.toList(allCpus);
            // All members share the grouping key, so the first member's maximum stands for the
            // whole group.
            Double maxFrequency = ((CoreInfo) CollectionsKt.first(members)).maxFrequency;
            ArrayList scalingCaps = new ArrayList();
            Iterator it = members.iterator();
            while (it.hasNext()) {
                Double cap = ((CoreInfo) it.next()).scalingMaxFrequency;
                if (cap != null) {
                    scalingCaps.add(cap);
                }
            }
            // The cluster's scaling cap is the lowest non-null cap among its members, or null if
            // none has one. Its current frequency, computed below, is the highest non-null current
            // value.
            Iterator capIterator = scalingCaps.iterator();
            Double lowestCap = null;
            if (capIterator.hasNext()) {
                double lowest = ((Number) capIterator.next()).doubleValue();
                while (capIterator.hasNext()) {
                    lowest = Math.min(lowest, ((Number) capIterator.next()).doubleValue());
                }
                lowestCap = Double.valueOf(lowest);
            }
            ArrayList<Double> currents = new ArrayList<>();
            Iterator currentIterator = members.iterator();
            while (currentIterator.hasNext()) {
                Double current = ((CoreInfo) currentIterator.next()).currentFrequency;
                if (current != null) {
                    currents.add(current);
                }
            }
            clusters.add(new CoreInfo(coreCount, mergedCpus, maxFrequency, lowestCap, CollectionsKt.maxOrNull(currents), true));
        }
        List sorted = CollectionsKt.sortedWith(clusters, new IntComparator(12));
        if (this.notSamsung) {
            return sorted;
        }
        // On Samsung devices the clusters are re-created with the last flag cleared.
        ArrayList unflagged = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
        for (CoreInfo coreInfo : (List<CoreInfo>) sorted) {
            unflagged.add(new CoreInfo(coreInfo.coreCount, coreInfo.cpus, coreInfo.maxFrequency, coreInfo.scalingMaxFrequency, coreInfo.currentFrequency, false));
        }
        return unflagged;
    }

    /** The CPU clusters (CoreInfo), as the CPU presets read them: readCpuClusters(). */
    public final List cores() {
        return readCpuClusters();
    }

    /**
     * Turns each scanned thermal zone into a TemperatureReading while holding the stateCache lock,
     * so the lazy scan and the reads do not interleave with another caller.
     */
    public final ThermalReport collectReadings() {
        ThermalReport report;
        ConnectionSpecBuilder cache = this.stateCache;
        synchronized (cache) {
            // The zone list is scanned only while it is still null. If the scan leaves it null, an
            // empty list is used and the report has no readings.
            if (((ArrayList) cache.cipherSuites) == null) {
                cache.scanThermalSensors();
            }
            Iterable zones = (ArrayList) cache.cipherSuites;
            if (zones == null) {
                zones = EmptyList.INSTANCE;
            }
            ArrayList readings = new ArrayList(CollectionsKt.collectionSizeOrDefault(zones, 10));
            for (ThermalZone zone : (Iterable<ThermalZone>) zones) {
                String path = zone.path;
                String type = zone.type;
                double divisor = zone.divisor;
                boolean autoScale = zone.autoScale;
                SensorStatus zoneStatus = zone.status;
                ThermalSensor sensor = SensorClassifier.classify(type);
                SensorStatus available = SensorStatus.AVAILABLE;
                TemperatureReading reading;
                // A zone whose stored status is not AVAILABLE is reported with that status and no
                // value, without reading its file.
                if (zoneStatus != available) {
                    reading = new TemperatureReading(path, type, null, zoneStatus, null, 112);
                } else {
                    // Only the part of the type before '@' is tested against the exclusion
                    // pattern; a type without '@' is tested whole.
                    String baseType = StringsKt.substringBefore(type, '@', type);
                    // Sensor types matching the exclusion pattern are reported but not read.
                    if (SensorClassifier.excludedPattern.containsMatchIn(baseType)) {
                        reading = new TemperatureReading(path, type, null, SensorStatus.EXCLUDED, null, 112);
                    } else {
                        Pair read = SysFsReader.readValue(path);
                        SensorStatus status = (SensorStatus) read.getFirst();
                        String text = (String) read.getSecond();
                        Double raw = text != null ? StringsKt.toDoubleOrNull(StringsKt.trim(text).toString()) : null;
                        // Raw values that are NaN, infinite, or larger than 1e12 in magnitude are
                        // discarded, since each of those fails the comparisons.
                        if (raw != null && (!(Math.abs(raw.doubleValue()) <= Double.MAX_VALUE) || !(Math.abs(raw.doubleValue()) <= 1.0E12d))) {
                            raw = null;
                        }
                        Double converted = raw != null ? SensorClassifier.toCelsius(raw.doubleValue(), divisor, autoScale) : null;
                        // A successful file read becomes INVALID_VALUE when the text or the
                        // conversion gave no number. It becomes UNMAPPED when the type matched no
                        // known sensor. A failed read keeps its own status.
                        if (status == available) {
                            status = (raw == null || converted == null) ? SensorStatus.INVALID_VALUE : sensor != null ? available : SensorStatus.UNMAPPED;
                        }
                        // The Celsius value is kept only for AVAILABLE readings, while the raw
                        // value and divisor are recorded whatever the status.
                        reading = new TemperatureReading(path, type, sensor, status, status == available ? converted : null, raw, divisor);
                    }
                }
                readings.add(reading);
            }
            // The report carries the cache's overall status and its supportsTlsExtensions flag
            // alongside the per-zone readings.
            report = new ThermalReport((SensorStatus) cache.tlsVersions, cache.supportsTlsExtensions, readings);
        }
        return report;
    }

    /**
     * Synchronized on this reader, so overlapping snapshot calls run one at a time.
     */
    public final synchronized BenchSample snapshot() {
        Object result;
        Object auxResult;
        Double batteryCelsius;
        int batteryTenths;
        Context context = this.context;
        // Registering a null receiver for the sticky battery broadcast returns the last battery
        // intent without subscribing, or null when none exists.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryIntent != null) {
            // A missing extra defaults to 0 here, but hasExtra is checked again later. As a
            // result, a missing temperature is reported as NOT_EXPOSED rather than as 0 degrees.
            batteryTenths = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        } else {
            batteryTenths = 0;
        }
        android.app.ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // If getMemoryInfo fails, memoryInfo keeps its defaults, and the resulting availMem of 0
        // later becomes null.
        try {
            this.activityManager.getMemoryInfo(memoryInfo);
        } catch (Throwable unused) {
        }

        try {
            auxResult = this.sensorReader.read();
        } catch (Throwable e) {
            auxResult = new Failure(e);
        }

        // Any failure of the auxiliary sensor read leaves both auxiliary fields of the sample
        // null.
        if (auxResult instanceof Failure)
            auxResult = null;

        AuxReading auxReading = (AuxReading) auxResult;
        List clusters = readCpuClusters();
        ArrayList currentFrequencies = new ArrayList();
        Iterator it = clusters.iterator();
        while (it.hasNext()) {
            Double current = ((CoreInfo) it.next()).currentFrequency;
            if (current != null) {
                currentFrequencies.add(current);
            }
        }
        // Cluster current frequencies are preferred. The flat per-policy or per-core frequencies
        // are read only when no cluster has one.
        if (currentFrequencies.isEmpty()) {
            currentFrequencies = readCpuFrequencies();
        }
        ThermalReport thermal = collectReadings();
        try {
            result = Integer.valueOf(this.powerManager.getCurrentThermalStatus());
        } catch (Throwable e) {
            result = new Failure(e);
        }
        if (result instanceof Failure) {
            result = null;
        }
        Integer thermalStatus = (Integer) result;
        if (thermalStatus != null) {
            int level = thermalStatus.intValue();
            // Only levels 0 to 6 are kept. Any other value, like a failed call, becomes null and
            // is reported as READ_ERROR with thermal level -1.
            if (level < 0 || level >= 7) {
                thermalStatus = null;
            }
        }
        // The battery broadcast reports temperature in tenths of a degree.
        if (batteryIntent == null || !batteryIntent.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            batteryCelsius = null;
        } else {
            batteryCelsius = SensorClassifier.toCelsius(batteryTenths, 10.0d, false);
        }
        // Two extra readings follow the thermal zones: the battery temperature, and the platform
        // thermal status stored as its 0 to 6 level.
        List readings = CollectionsKt.plus(thermal.readings, CollectionsKt.listOf(new TemperatureReading[]{new TemperatureReading("android/battery", "EXTRA_TEMPERATURE", ThermalSensor.BATTERY, batteryCelsius == null ? SensorStatus.NOT_EXPOSED : SensorStatus.AVAILABLE, batteryCelsius, batteryCelsius != null ? Double.valueOf(batteryTenths) : null, Double.valueOf(10.0d)), new TemperatureReading("android/thermal", "currentThermalStatus", ThermalSensor.THERMAL, thermalStatus == null ? SensorStatus.READ_ERROR : SensorStatus.AVAILABLE, thermalStatus != null ? Double.valueOf(thermalStatus.intValue()) : null, 96)}));
        List frequencies;
        // With clusters, there is one frequency per cluster, and a null one yields a NOT_EXPOSED
        // entry. Without clusters, the flat list is used, and it holds no nulls.
        if (clusters.isEmpty()) {
            frequencies = currentFrequencies;
        } else {
            ArrayList clusterFrequencies = new ArrayList(CollectionsKt.collectionSizeOrDefault(clusters, 10));
            Iterator clusterIterator = clusters.iterator();
            while (clusterIterator.hasNext()) {
                clusterFrequencies.add(((CoreInfo) clusterIterator.next()).currentFrequency);
            }
            frequencies = clusterFrequencies;
        }
        // At most 32 frequency readings are made, named by position. For example, the third is
        // "cpufreq-2" at "android/cpufreq/tier2".
        Iterable shown = CollectionsKt.take(frequencies, 32);
        int index = 0;
        int size = CollectionsKt.collectionSizeOrDefault(shown, 10);
        ArrayList frequencyReadings = new ArrayList(size);
        for (Object next : shown) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Double frequency = (Double) next;
            String path = "android/cpufreq/tier" + index;
            String name = "cpufreq-" + index;
            SensorStatus status = frequency == null ? SensorStatus.NOT_EXPOSED : SensorStatus.AVAILABLE;
            frequencyReadings.add(new TemperatureReading(path, name, ThermalSensor.CPU_FREQUENCY, status, frequency, 96));
            index = nextIndex;
        }
        ArrayList allReadings = (ArrayList) CollectionsKt.plus(readings, frequencyReadings);
        long now = System.currentTimeMillis();
        int thermalLevel = thermalStatus != null ? thermalStatus.intValue() : -1;
        LinkedHashMap map = thermal.asMap();
        Long availMem = Long.valueOf(memoryInfo.availMem);
        if (availMem.longValue() <= 0) {
            availMem = null;
        }
        // availMem is in bytes and is divided by 1,000,000, so this figure is in decimal
        // megabytes. For example, 3,500,000,000 bytes gives 3500, unlike readMemFreeMb, which
        // divides kB by 1024.
        Integer availMemMb = availMem != null ? Integer.valueOf((int) (availMem.longValue() / 1000000)) : null;
        // The sample keeps currentFrequencies (possibly the fallback list) and clusters separately
        // from the capped, position-named frequency readings in allReadings.
        return new BenchSample(now, thermalLevel, batteryCelsius, map, currentFrequencies, clusters, availMemMb, readMemFreeMb(), auxReading != null ? auxReading.first : null, auxReading != null ? auxReading.second : null, allReadings);
    }
}
