/*
 * Adds queries for a flag, a feature kind, deprecation and read-only state to SchemaHolder.
 */
package unnamed;

public interface ConfigurableFeatures extends SchemaHolder {
    boolean isFlagSet();

    FeatureKind getKind();

    boolean isDeprecated();

    boolean isReadOnly();
}
