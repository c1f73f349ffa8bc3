/*
 * One snapshot of device readings: thermal status, battery temperature, per-zone temperatures, CPU
 * frequencies and clusters, RAM, CPU load and sensor readings. The constructor derives CPU, SoC,
 * skin and GPU temperature aggregates from zonesC in one pass. CPU, SoC and skin membership come
 * from bit flags held in the static flagCache, which all samples share. GPU membership is
 * classified again on every use and is not cached. The zone getters rescan zonesC with the
 * constructor's tie rule and read those cached flags, so they depend on the constructor having
 * classified each key of this sample.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import kotlin.jvm.internal.Intrinsics;

public final class BenchSample {
    // Результат классификации ключа зоны не зависит от сэмпла — кэшируем по ключу на процесс, bit-flags.
    public static final ConcurrentHashMap flagCache = new ConcurrentHashMap<>();
    /**
     * The flags are separate bits, so one key can belong to several classes at once. A CPU zone
     * that is also skin stores 1 | 4 = 5.
     */
    private static final int CPU_FLAG = 1;
    private static final int SOC_FLAG = 2;
    private static final int SKIN_FLAG = 4;

    public final long timeMs;
    public final int thermalStatus;
    public final Double batteryC;
    public final LinkedHashMap zonesC;
    public final ArrayList cpuFrequenciesMhz;
    public final List cpuClusters;
    public final Integer availableRamMb;
    public final Integer freeRamMb;
    public final Float appCpuPercent;
    public final Float deviceCpuPercent;
    public final ArrayList sensorReadings;
    public final Double cpuMaxC;
    public final Double cpuAvgC;
    public final Double socMaxC;
    public final Double skinMaxC;
    public final Double gpuAvgC;
    public final Double gpuMaxC;

    public BenchSample(long timeMs, int thermalStatus, Double batteryC, LinkedHashMap zonesC,
            ArrayList cpuFrequenciesMhz, List cpuClusters, Integer availableRamMb, Integer freeRamMb,
            Float appCpuPercent, Float deviceCpuPercent, ArrayList sensorReadings) {
        this.timeMs = timeMs;
        this.thermalStatus = thermalStatus;
        this.batteryC = batteryC;
        this.zonesC = zonesC;
        this.cpuFrequenciesMhz = cpuFrequenciesMhz;
        this.cpuClusters = cpuClusters;
        this.availableRamMb = availableRamMb;
        this.freeRamMb = freeRamMb;
        this.appCpuPercent = appCpuPercent;
        this.deviceCpuPercent = deviceCpuPercent;
        this.sensorReadings = sensorReadings;
        // Single-pass расчёт max/avg по классам зон.
        double cpuMax = Double.NaN;
        double gpuMax = Double.NaN;
        double cpuSum = 0.0;
        double gpuSum = 0.0;
        int cpuCount = 0;
        int gpuCount = 0;
        double socMax = Double.NaN;
        double skinMax = Double.NaN;
        // LinkedHashMap iterates in insertion order, and that order decides ties. Keys must be
        // Strings and values Numbers, or the casts throw ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) zonesC.entrySet()) {
            String key = (String) entry.getKey();
            double value = ((Number) entry.getValue()).doubleValue();
            ConcurrentHashMap cache = BenchSample.flagCache;
            Object cached = cache.get(key);
            // On a cache miss the flags are computed and offered with putIfAbsent. If another
            // thread stored the key first, its value is adopted, so every sample sees one value
            // per key. For example, a key that is CPU and SoC but not skin stores 1 | 2 = 3.
            if (cached == null) {
                int computed = ThermalKeywords.isCpuKey(key) ? CPU_FLAG : 0;
                if (ThermalKeywords.isSocKey(key)) {
                    computed |= SOC_FLAG;
                }
                cached = SensorClassifier.classify(key) == ThermalSensor.SKIN ? computed | SKIN_FLAG : computed;
                Object existing = cache.putIfAbsent(key, cached);
                if (existing != null) {
                    cached = existing;
                }
            }
            int flags = ((Number) cached).intValue();
            if ((flags & CPU_FLAG) != 0) {
                cpuSum += value;
                cpuCount++;
                // NaN marks "no value yet", so the first CPU reading is always taken. A strict >
                // keeps the earlier of two equal readings.
                if (Double.isNaN(cpuMax) || value > cpuMax) {
                    cpuMax = value;
                }
            }
            // Applies the same first-or-greater rule as the CPU branch, written as one
            // conditional.
            socMax = (flags & SOC_FLAG) != 0 && (Double.isNaN(socMax) || value > socMax) ? value : socMax;
            if ((flags & SKIN_FLAG) != 0 && (Double.isNaN(skinMax) || value > skinMax)) {
                skinMax = value;
            }
            // GPU is tested through SensorClassifier directly, with no flag. On a cache miss a key
            // is therefore classified twice, here and in the flag computation.
            if (SensorClassifier.classify(key) == ThermalSensor.GPU) {
                gpuSum += value;
                gpuCount++;
                if (Double.isNaN(gpuMax) || value > gpuMax) {
                    gpuMax = value;
                }
            }
        }
        // The NaN sentinels and zero counts become null, so a class with no zones yields null
        // rather than NaN or a division by zero. For example, CPU zones of 40.0 and 50.0 give
        // cpuMaxC 50.0 and cpuAvgC 45.0.
        cpuMaxC = Double.isNaN(cpuMax) ? null : Double.valueOf(cpuMax);
        cpuAvgC = cpuCount > 0 ? Double.valueOf(cpuSum / cpuCount) : null;
        socMaxC = Double.isNaN(socMax) ? null : Double.valueOf(socMax);
        skinMaxC = Double.isNaN(skinMax) ? null : Double.valueOf(skinMax);
        gpuAvgC = gpuCount > 0 ? Double.valueOf(gpuSum / gpuCount) : null;
        gpuMaxC = !Double.isNaN(gpuMax) ? Double.valueOf(gpuMax) : null;
    }

    public final Double getBatteryC() {
        return batteryC;
    }

    public final List getCpuClusters() {
        return cpuClusters;
    }

    public final Double getSkinMaxC() {
        return skinMaxC;
    }

    // The live monitor (BenchCoroutine) reads a sample through these getters.

    public final List getCores() {
        // Returns the same list object as getCpuClusters.
        return cpuClusters;
    }

    public final Double getCpuTemp() {
        return cpuMaxC;
    }

    public final Double getGpuTemp() {
        return gpuMaxC;
    }

    public final Double getCaseTemp() {
        return skinMaxC;
    }

    public final Double getBatteryTemp() {
        return batteryC;
    }

    public final Integer getRamTotalMb() {
        // Returns availableRamMb, the same value as the constructor input of that name.
        return availableRamMb;
    }

    public final Integer getRamFreeMb() {
        return freeRamMb;
    }

    public final Float getLoadPercent() {
        return deviceCpuPercent;
    }

    public final LinkedHashMap getZoneReadings() {
        return zonesC;
    }

    /** The zone key that gave cpuMaxC, or null when no CPU zone was read. */
    public final String getCpuZone() {
        return hottestZone(key -> (flagsOf(key) & CPU_FLAG) != 0);
    }

    /** The zone key that gave gpuMaxC, or null when no GPU zone was read. */
    public final String getGpuZone() {
        return hottestZone(key -> SensorClassifier.classify(key) == ThermalSensor.GPU);
    }

    /** The zone key that gave skinMaxC, or null when no skin zone was read. */
    public final String getOtherZone() {
        return hottestZone(key -> (flagsOf(key) & SKIN_FLAG) != 0);
    }

    /** The flags the constructor cached for a key of zonesC. */
    private static int flagsOf(String key) {
        // Unboxes the cached flags. A key that no constructor has classified has no entry, and the
        // unboxing throws NullPointerException.
        return ((Number) flagCache.get(key)).intValue();
    }

    /** The first key with the highest value among the zones of one class, as the constructor picks the maximum. */
    private String hottestZone(Predicate<String> member) {
        String hottest = null;
        double max = Double.NaN;
        for (Map.Entry entry : (Set<Map.Entry>) zonesC.entrySet()) {
            String key = (String) entry.getKey();
            double value = ((Number) entry.getValue()).doubleValue();
            // A null hottest plays the role of the constructor's NaN sentinel, and the strict >
            // keeps the first key among equal values. So the key returned is the one whose value
            // became the maximum. For example, CPU zones {"a": 50, "b": 50} give "a".
            if (member.test(key) && (hottest == null || value > max)) {
                hottest = key;
                max = value;
            }
        }
        return hottest;
    }

    /** Android's thermal status as a short text, e.g. "Android heat status: Normal". */
    public final String getSummary() {
        return "Android heat status: " + BenchActivity.thermalStatusName(thermalStatus);
    }

    @Override
    public final boolean equals(Object other) {
        // Only constructor inputs are compared. The derived aggregates follow from zonesC, so they
        // are left out.
        // The Double and Float readings are compared as objects, as hashCode hashes them: NaN
        // equals NaN, and 0.0 differs from -0.0.
        if (this != other) {
            if (other instanceof BenchSample) {
                BenchSample sample = (BenchSample) other;
                if (timeMs == sample.timeMs && thermalStatus == sample.thermalStatus
                        && Intrinsics.areEqual((Object) batteryC, sample.batteryC) && zonesC.equals(sample.zonesC)
                        && cpuFrequenciesMhz.equals(sample.cpuFrequenciesMhz)
                        && cpuClusters.equals(sample.cpuClusters) && Intrinsics.areEqual(availableRamMb, sample.availableRamMb)
                        && Intrinsics.areEqual(freeRamMb, sample.freeRamMb) && Intrinsics.areEqual((Object) appCpuPercent, sample.appCpuPercent)
                        && Intrinsics.areEqual((Object) deviceCpuPercent, sample.deviceCpuPercent)
                        && sensorReadings.equals(sample.sensorReadings)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds in each constructor input in the order equals checks them, multiplying by 31
        // between steps. Each null field adds 0.
        int result = Long.hashCode(timeMs) * 31;
        result = DataClassHelpers.hashInt(thermalStatus, result, 31);
        result = (result + (batteryC == null ? 0 : batteryC.hashCode())) * 31;
        result = (zonesC.hashCode() + result) * 31;
        result = (cpuFrequenciesMhz.hashCode() + result) * 31;
        result = (cpuClusters.hashCode() + result) * 31;
        result = (result + (availableRamMb == null ? 0 : availableRamMb.hashCode())) * 31;
        result = (result + (freeRamMb == null ? 0 : freeRamMb.hashCode())) * 31;
        result = (result + (appCpuPercent == null ? 0 : appCpuPercent.hashCode())) * 31;
        result = (result + (deviceCpuPercent != null ? deviceCpuPercent.hashCode() : 0)) * 31;
        return sensorReadings.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Lists only the constructor inputs; the derived aggregates are not shown.
        return "BenchSample(timeMs=" + timeMs + ", thermalStatus=" + thermalStatus + ", batteryC=" + batteryC
                + ", zonesC=" + zonesC + ", cpuFrequenciesMhz=" + cpuFrequenciesMhz + ", cpuClusters="
                + cpuClusters + ", availableRamMb=" + availableRamMb + ", freeRamMb=" + freeRamMb
                + ", appCpuPercent=" + appCpuPercent + ", deviceCpuPercent=" + deviceCpuPercent
                + ", sensorReadings=" + sensorReadings + ")";
    }
}
