package unnamed;

/** Renamed kotlin.reflect.KTypeProjection: a type argument (type, variance). */
public final class l90 {
    public final g90 type;
    public final o90 variance;

    public l90(g90 type, o90 variance) {
        this.type = type;
        this.variance = variance;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof l90 && java.util.Objects.equals(((l90) other).type, type) && ((l90) other).variance == variance;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(type, variance);
    }

    @Override
    public String toString() {
        if (variance == null) {
            return "*";
        }
        switch (variance) {
            case IN:
                return "in " + type;
            case OUT:
                return "out " + type;
            default:
                return String.valueOf(type);
        }
    }
}
