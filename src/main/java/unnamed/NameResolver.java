package unnamed;

/** Looks declarations up by name in a kotlin-reflect scope: resolve for the name itself, resolveMember for members under it. */
public interface NameResolver {
    Object resolve(EntryName name);

    Object resolveMember(EntryName name);
}
