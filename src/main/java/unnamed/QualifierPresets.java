package unnamed;

/** kotlin-reflect's Java type qualifiers used by the predefined signature enhancements. */
public enum QualifierPresets {
    /** Not a platform type: nullability is known. */
    NOT_PLATFORM,
    /** Nullable. */
    NULLABLE,
    /** Definitely not null. */
    NOT_NULL
}
