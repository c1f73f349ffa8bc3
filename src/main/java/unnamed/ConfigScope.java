package unnamed;

/** Renamed kotlin-reflect TypeParameterDescriptor: a type parameter (type only; equals/hashCode as identity). */
public interface ConfigScope {
}
