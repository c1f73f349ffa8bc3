package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** The provider's checks: key-safe SoC text and the model's own RAM estimate for the admission check. */
public final class ProviderChecks {
    public static final LogTag TAG = new LogTag("ProviderChecks");
    /** TAG. */
    public static final LogTag logTag = TAG;

    private ProviderChecks() {
    }

    /**
     * Text safe inside a ':'-joined key: trimmed, upper case, and every character other than a
     * letter, digit, '.', '_' or '-' replaced by '_'. Example: "sm8650 : v2" gives "SM8650___V2".
     */
    public static String sanitize(String value) {
        String upper = value.trim().toUpperCase(Locale.ROOT);
        StringBuilder builder = new StringBuilder(upper.length());
        for (int i = 0; i < upper.length(); i++) {
            char c = upper.charAt(i);
            boolean keep = (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '.' || c == '_' || c == '-';
            builder.append(keep ? c : '_');
        }
        return builder.toString();
    }

    /** The SoC model (Build.SOC_MODEL) as a key part: sanitize(soc), e.g. "SM8650". */
    public static String socKey(String soc) {
        return sanitize(soc);
    }

    /**
     * The RAM in decimal MB a load needs by the model's own fields: its artifacts (weights are
     * mapped into memory) plus the KV cache for the context (KV bytes per token times tokens), and
     * never below the model's minimumAvailableRamMB. Clamped to Integer.MAX_VALUE.
     */
    public static int baseMemory(RuntimeModel model, int contextTokens) {
        long artifactMb = (model.getTotalArtifactSize() + 999_999L) / 1_000_000L;
        long kvBytes = (long) model.estimatedKvBytesPerToken * Math.max(contextTokens, 0);
        long kvMb = (kvBytes + 999_999L) / 1_000_000L;
        long estimate = Math.max(artifactMb + kvMb, (long) model.minimumAvailableRamMB);
        return estimate > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) estimate;
    }

    /** This phone as the model checks see it: its SoC model (Build.SOC_MODEL) and total RAM in GB (0 when unknown). */
    public static final class Profile {
        public final String soc;
        public final int ramGb;

        public Profile(String soc, int ramGb) {
            this.soc = soc;
            this.ramGb = ramGb;
        }
    }

    /** The profile of the phone the context runs on; RAM is rounded up to whole GiB, as phones advertise it. */
    public static Profile profileOf(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        ActivityManager manager = context.getSystemService(ActivityManager.class);
        if (manager != null) {
            manager.getMemoryInfo(memory);
        }
        long gib = 1024L * 1024L * 1024L;
        int ramGb = memory.totalMem > 0 ? (int) ((memory.totalMem + gib - 1) / gib) : 0;
        return new Profile(Build.SOC_MODEL == null ? "" : Build.SOC_MODEL, ramGb);
    }

    /**
     * Why the model cannot run on this phone, or null when it can: a build for another chipset, a
     * chip the model excludes, or less RAM than the model needs (unknown RAM blocks nothing).
     */
    public static String blockReason(Profile profile, RuntimeModel model) {
        String soc = socKey(profile.soc);
        if (model.chipset != null && !socKey(model.chipset).equals(soc)) {
            return "Built for the " + model.chipset + " chip";
        }
        for (String excluded : model.excludedSocModels) {
            if (socKey(excluded).equals(soc)) {
                return "Not supported on this chip";
            }
        }
        if (profile.ramGb > 0 && profile.ramGb < model.minimumRamGB) {
            return "Needs " + model.minimumRamGB + " GB RAM";
        }
        return null;
    }
}
