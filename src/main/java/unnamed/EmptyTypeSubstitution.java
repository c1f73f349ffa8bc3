package unnamed;

public final class EmptyTypeSubstitution extends TypeSubstitution {
    @Override
    public final SubstitutionResult substitute(SchemaDescriptor descriptor) {
        // Substitutes nothing: every descriptor yields null.
        return null;
    }

    @Override
    public final String toString() {
        return "Empty TypeSubstitution";
    }
}
