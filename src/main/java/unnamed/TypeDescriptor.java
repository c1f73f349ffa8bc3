package unnamed;

/** Renamed kotlin-reflect DeclarationDescriptor: any declaration (type only). */
public interface TypeDescriptor {
}
