package unnamed;

import java.util.ArrayList;
import kotlin.jvm.JvmInline;

/**
 * Renamed kotlin-reflect value-class helpers: o parses a JVM method descriptor, i = is a value (@JvmInline)
 * class type, k = a value class over this type is boxed when nullable (primitive or nullable underlying type).
 */
public final class z61 {
    private z61() {
    }

    public static dv o(String descriptor) {
        if (!descriptor.startsWith("(")) {
            throw new IllegalArgumentException("Not a method descriptor: " + descriptor);
        }
        ArrayList parameters = new ArrayList();
        int i = 1;
        while (descriptor.charAt(i) != ')') {
            int start = i;
            while (descriptor.charAt(i) == '[') {
                i++;
            }
            if (descriptor.charAt(i) == 'L') {
                i = descriptor.indexOf(';', i);
                if (i < 0) {
                    throw new IllegalArgumentException("Unterminated class type in " + descriptor);
                }
            }
            i++;
            parameters.add(descriptor.substring(start, i));
        }
        return new dv(parameters, descriptor.substring(i + 1));
    }

    public static boolean i(g90 type) {
        j80 classifier = type.C();
        return classifier instanceof c80 && ((c80) classifier).g.isAnnotationPresent(JvmInline.class);
    }

    public static boolean k(g90 type) {
        if (type instanceof mu0 && ((mu0) type).nullable) {
            return true;
        }
        j80 classifier = type.C();
        return classifier instanceof c80 && ((c80) classifier).g.isPrimitive();
    }
}
