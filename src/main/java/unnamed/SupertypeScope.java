/*
 * Enum with two constants: SUPERTYPE has ordinal 0 and COMMON has ordinal 1.
 */
package unnamed;

public enum SupertypeScope {
    SUPERTYPE,
    COMMON
}
