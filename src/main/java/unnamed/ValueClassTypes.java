package unnamed;

import java.util.ArrayList;
import kotlin.jvm.JvmInline;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;
import kotlin.reflect.jvm.internal.KClassImpl;

/**
 * kotlin-reflect's value-class helpers: parseMethodDescriptor splits a JVM method descriptor, isValueClassType tells
 * a value (@JvmInline) class type, isNullableOrPrimitive tells a type that a value class over it is boxed for when
 * nullable (a primitive or nullable underlying type).
 */
public final class ValueClassTypes {
    private ValueClassTypes() {
    }

    public static ParsedMethodDescriptor parseMethodDescriptor(String descriptor) {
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
        return new ParsedMethodDescriptor(parameters, descriptor.substring(i + 1));
    }

    public static boolean isValueClassType(KType type) {
        KClassifier classifier = type.getClassifier();
        return classifier instanceof KClassImpl && ((KClassImpl) classifier).getJClass().isAnnotationPresent(JvmInline.class);
    }

    public static boolean isNullableOrPrimitive(KType type) {
        if (type.isMarkedNullable()) {
            return true;
        }
        KClassifier classifier = type.getClassifier();
        return classifier instanceof KClassImpl && ((KClassImpl) classifier).getJClass().isPrimitive();
    }
}
