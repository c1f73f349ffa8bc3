package unnamed;

import java.util.regex.Pattern;
import kotlin.text.StringsKt;

/**
 * The keyword rules that tell what a thermal zone measures, from its type name or zone key. A key
 * is tested without its "@n" suffix ("xyz@2" as "xyz") and without MediaTek's "mtkts" prefix
 * ("mtktscpu" as "cpu"). Keywords are whole words, case-insensitive; digits may touch them, so
 * "cpu4", "cpu-1-0-usr" and "pm8550b-tz" match but "socd" is not "soc". One key may match several
 * classes (a key counts as CPU and SoC at once); SensorMapping picks one sensor per type.
 */
public final class ThermalKeywords {
    public static final Pattern CPU = words("cpu|cpuss|cluster|big|mid|little|silver|gold|prime|apc");
    public static final Pattern GPU = words("gpu|gpuss|g3d|mali|gfx|kgsl");
    public static final Pattern NPU = words("npu|nsp|nspss|cdsp|hvx|tpu|apu");
    public static final Pattern SOC = words("soc|ap|apss|aoss|tsens|msm|sdm|ddr|modem|mdm|mdmss|camera|video|isp|mmss|lpass|q6");
    public static final Pattern SKIN = words("skin|quiet|case|shell|surface|back|neutral");
    public static final Pattern BATTERY = words("battery|batt|bat|bms|fg");
    public static final Pattern BOARD = words("board|pcb|xo|pa|pm|pmi|pmic|pmk|pmr|pmx|charger|chg|usb|conn|wlc|rf|emmc|ufs|wlan|wifi|sys|ntc|therm|thermistor");

    private ThermalKeywords() {
    }

    private static Pattern words(String alternatives) {
        return Pattern.compile("(?<![a-z])(?:" + alternatives + ")(?![a-z])", Pattern.CASE_INSENSITIVE);
    }

    /** The part of a zone key the rules look at: before '@', without a leading "mtkts". */
    public static String baseName(String key) {
        String base = StringsKt.substringBefore(key, '@', key);
        return base.regionMatches(true, 0, "mtkts", 0, 5) ? base.substring(5) : base;
    }

    /** Whether the key names the given keyword class. */
    public static boolean matches(Pattern keywords, String key) {
        return keywords.matcher(baseName(key)).find();
    }

    public static boolean isCpuKey(String key) {
        return matches(CPU, key);
    }

    public static boolean isSocKey(String key) {
        return matches(SOC, key);
    }

    public static boolean isBatteryKey(String key) {
        return matches(BATTERY, key);
    }
}
