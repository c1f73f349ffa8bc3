package unnamed;

/** Renamed kotlin-reflect KotlinType reference (type only; equals/hashCode as given). */
public interface TypeRef {
}
