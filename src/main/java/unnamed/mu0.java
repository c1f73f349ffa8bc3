package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Renamed kotlin.reflect.full.KClassifiers: p = createType(classifier, arguments, nullable) with a defaults mask
 * (1 arguments = none, 2 nullable = false); the result is a KType value (C = classifier).
 */
public final class mu0 implements g90 {
    public final j80 classifier;
    public final List arguments;
    public final boolean nullable;

    private mu0(j80 classifier, List arguments, boolean nullable) {
        this.classifier = classifier;
        this.arguments = arguments;
        this.nullable = nullable;
    }

    public static g90 p(j80 classifier, List arguments, boolean nullable, int mask) {
        if ((mask & 1) != 0) {
            arguments = Collections.emptyList();
        }
        if ((mask & 2) != 0) {
            nullable = false;
        }
        return new mu0(classifier, arguments, nullable);
    }

    @Override
    public j80 C() {
        return classifier;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof mu0)) {
            return false;
        }
        mu0 type = (mu0) other;
        return classifier.equals(type.classifier) && arguments.equals(type.arguments) && nullable == type.nullable;
    }

    @Override
    public int hashCode() {
        return (classifier.hashCode() * 31 + arguments.hashCode()) * 31 + Boolean.hashCode(nullable);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(classifier));
        if (!arguments.isEmpty()) {
            sb.append('<');
            for (int i = 0; i < arguments.size(); i++) {
                sb.append(i == 0 ? "" : ", ").append(arguments.get(i));
            }
            sb.append('>');
        }
        return nullable ? sb.append('?').toString() : sb.toString();
    }
}
