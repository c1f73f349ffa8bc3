package unnamed;

/** Renamed kotlin.text.StringsKt helpers (trim, substringBefore/After) under ThermalStatsReader's name: StringUtils. */
public final class TextOps extends StringUtils {
    private TextOps() {
    }
}
