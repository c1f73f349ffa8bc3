package unnamed;

/** Renamed kotlin-reflect MutabilityQualifier: the mutability part of Java type qualifiers (type only). */
public interface TypeBound {
}
