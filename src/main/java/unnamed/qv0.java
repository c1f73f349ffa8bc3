package unnamed;

/** Renamed kotlin-reflect ReportLevel: how Jsr305 annotations are reported (ignore, warn, strict). */
public enum qv0 {
    IGNORE,
    WARN,
    STRICT
}
