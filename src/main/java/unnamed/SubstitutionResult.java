package unnamed;

/** Renamed kotlin-reflect TypeProjection as returned by TypeSubstitution.substitute (type only). */
public interface SubstitutionResult {
}
