package unnamed;

/** Renamed kotlin-reflect KotlinType: a Kotlin type, compared by equals/hashCode (type only). */
public interface SchemaDescriptor extends Descriptor {
}
