package unnamed;

/** Renamed kotlin-reflect kind type returned by ConfigurableFeatures.getKind (type only). */
public interface ci {
}
