package unnamed;

/** A kotlin-reflect descriptor base type, extended by OwnedDescriptor and ScopedDescriptor; no members are called on it. */
public interface BaseDescriptor {
}
