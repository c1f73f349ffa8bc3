package unnamed;

/** kotlin-reflect's check of lazy descriptor values (LazyValue): isApplicable tells whether source has a member scope of its own. */
public final class ScopeChecks {
    private ScopeChecks() {
    }

    public static boolean isApplicable(DescriptorSource source) {
        return source.getScope() != null;
    }
}
