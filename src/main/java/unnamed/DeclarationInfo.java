package unnamed;

/** Renamed kotlin-reflect DeclarationDescriptor: a declaration (type only). */
public interface DeclarationInfo {
}
