package unnamed;

import java.util.List;

/**
 * One CPU cluster as the thermal reader builds it: its core count, CPU ids and clock frequencies
 * (MHz, null when unreadable). The clock view reads the same values as cores/maxMhz/referenceMhz/
 * currentMhz.
 */
public final class CoreInfo {
    public final int coreCount;
    public final List cpus;
    public final Double maxFrequency;
    public final Double scalingMaxFrequency;
    public final Double currentFrequency;
    public final boolean boosted;

    public final int cores;
    public final Double maxMhz;
    public final Double referenceMhz;
    public final Double currentMhz;

    public CoreInfo(int coreCount, List cpus, Double maxFrequency, Double scalingMaxFrequency, Double currentFrequency, boolean boosted) {
        this.coreCount = coreCount;
        this.cpus = cpus;
        this.maxFrequency = maxFrequency;
        this.scalingMaxFrequency = scalingMaxFrequency;
        this.currentFrequency = currentFrequency;
        this.boosted = boosted;
        this.cores = coreCount;
        this.maxMhz = maxFrequency;
        this.referenceMhz = scalingMaxFrequency;
        this.currentMhz = currentFrequency;
    }

    public boolean isBoosted() {
        return boosted;
    }
}
