package unnamed;

/** kotlin-reflect's DeclarationDescriptor: a declaration (type only). */
public interface DeclarationInfo {
}
