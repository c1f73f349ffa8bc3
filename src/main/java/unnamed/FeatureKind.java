package unnamed;

/** The kotlin-reflect kind type returned by ConfigurableFeatures.getKind (type only). */
public interface FeatureKind {
}
