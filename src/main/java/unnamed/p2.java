package unnamed;

/**
 * Renamed kotlin-reflect AnnotationsTypeAttributeKt: b = the accessor of the o2 slot, a = its delegated property,
 * a(attributes) = the attributes' annotations (l2.EMPTY without an o2).
 */
public final class p2 {
    public static final tl0 b = new tl0(r31.idOf(Reflection.factory.getOrCreateKotlinClass(o2.class).getQualifiedName()));
    public static final e90[] a = {() -> "annotationsAttribute"};

    private p2() {
    }

    public static l2 a(r31 attributes) {
        o2 attribute = (o2) attributes.f.get(b.a);
        return attribute == null ? l2.EMPTY : attribute.a;
    }
}
