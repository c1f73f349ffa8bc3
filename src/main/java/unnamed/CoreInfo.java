package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * One CPU cluster as the thermal reader builds it: its core count, CPU ids and clock frequencies
 * (MHz, null when unreadable); scalingMaxFrequency is the scaling cap (scaling_max_freq).
 */
public final class CoreInfo {
    public final int coreCount;
    public final List cpus;
    public final Double maxFrequency;
    public final Double scalingMaxFrequency;
    public final Double currentFrequency;
    public final boolean boosted;

    public CoreInfo(int coreCount, List cpus, Double maxFrequency, Double scalingMaxFrequency, Double currentFrequency, boolean boosted) {
        this.coreCount = coreCount;
        this.cpus = cpus;
        this.maxFrequency = maxFrequency;
        this.scalingMaxFrequency = scalingMaxFrequency;
        this.currentFrequency = currentFrequency;
        this.boosted = boosted;
    }

    /** Whether the scaling cap is below the hardware maximum. */
    public boolean isLimited() {
        return scalingMaxFrequency != null && maxFrequency != null && scalingMaxFrequency < maxFrequency;
    }

    /** Equal when all constructor values are, so an unchanged cluster list compares equal. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CoreInfo)) {
            return false;
        }
        CoreInfo info = (CoreInfo) other;
        return coreCount == info.coreCount && Objects.equals(cpus, info.cpus) && Objects.equals(maxFrequency, info.maxFrequency)
                && Objects.equals(scalingMaxFrequency, info.scalingMaxFrequency)
                && Objects.equals(currentFrequency, info.currentFrequency) && boosted == info.boosted;
    }

    @Override
    public int hashCode() {
        return Objects.hash(coreCount, cpus, maxFrequency, scalingMaxFrequency, currentFrequency, boosted);
    }

    public boolean isBoosted() {
        return boosted;
    }
}
