package unnamed;

/** Renamed kotlin-reflect VersionRequirementTable (type only). */
public interface VersionRequirements {
}
