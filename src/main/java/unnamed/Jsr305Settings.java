/*
 * Holds two JSR-305 report levels and a per-annotation level map, and derives from them whether
 * JSR-305 handling is disabled. The constructor always starts the map empty. equals, hashCode and
 * toString use the levels and the map, so two settings with equal levels compare equal.
 */
package unnamed;

import java.util.Map;
import kotlin.reflect.jvm.internal.impl.load.java.ReportLevel;
import kotlin.collections.MapsKt;

/**
 * Equality and hash use globalLevel, migrationLevel and the per-annotation map. The derived flag
 * isDisabled is left out.
 */
public final class Jsr305Settings {
    public final boolean isDisabled;
    public final ReportLevel globalLevel;
    public final ReportLevel migrationLevel;
    public final Map userDefinedLevelForSpecificAnnotation;

    public Jsr305Settings(ReportLevel globalLevel, ReportLevel migrationLevel) {
        this.globalLevel = globalLevel;
        this.migrationLevel = migrationLevel;
        // Every instance built by this constructor has an empty map, so equality in practice
        // depends only on the two levels.
        this.userDefinedLevelForSpecificAnnotation = MapsKt.emptyMap();
        ReportLevel ignore = ReportLevel.IGNORE;
        // isDisabled is true only when both levels are IGNORE.
        this.isDisabled = (globalLevel == ignore) && migrationLevel == ignore;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Jsr305Settings) {
                Jsr305Settings that = (Jsr305Settings) other;
                return this.globalLevel == that.globalLevel && this.migrationLevel == that.migrationLevel && this.userDefinedLevelForSpecificAnnotation.equals(that.userDefinedLevelForSpecificAnnotation);
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = this.globalLevel.hashCode() * 31;
        ReportLevel migration = this.migrationLevel;
        // Computes (globalHash * 31 + migrationHashOrZero) * 31 + mapHash. A null migrationLevel
        // contributes 0, matching equals, which compares the levels by identity.
        return this.userDefinedLevelForSpecificAnnotation.hashCode() + ((result + (migration == null ? 0 : migration.hashCode())) * 31);
    }

    public final String toString() {
        return "Jsr305Settings(globalLevel=" + this.globalLevel + ", migrationLevel=" + this.migrationLevel + ", userDefinedLevelForSpecificAnnotation=" + this.userDefinedLevelForSpecificAnnotation + ')';
    }
}
