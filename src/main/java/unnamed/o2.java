package unnamed;

/** Renamed kotlin-reflect AnnotationsTypeAttribute: a type attribute holding annotations (a). */
public final class o2 {
    public final l2 a;

    public o2(l2 annotations) {
        this.a = annotations;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof o2 && ((o2) other).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }
}
