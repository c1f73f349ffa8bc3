package unnamed;

/**
 * Renamed kotlin-reflect LazyJavaTypeParameterResolver: the type parameter scope of a Java declaration (owner's
 * type parameters, numbered from offset) within the context c of containing declaration.
 */
public final class le0 implements r41 {
    public final f c;
    public final of containingDeclaration;
    public final st0 typeParameterOwner;
    public final int typeParametersIndexOffset;

    public le0(f c, of containingDeclaration, st0 typeParameterOwner, int typeParametersIndexOffset) {
        this.c = c;
        this.containingDeclaration = containingDeclaration;
        this.typeParameterOwner = typeParameterOwner;
        this.typeParametersIndexOffset = typeParametersIndexOffset;
    }
}
