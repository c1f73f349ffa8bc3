/*
 * A single shared Function1 that maps a Kotlin type to the type of the first non-static field
 * declared by its JVM class, but only when isValueClassType accepts the type (a KClassImpl
 * classifier whose class carries @JvmInline); any other type gives null.
 */
package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KType;
import kotlin.reflect.full.KClassifiers;
import kotlin.reflect.jvm.internal.KClassImpl;

/** kotlin-reflect lambda: the underlying type of a value class type (its one instance field), else null. */
public final class UnderlyingTypeFunction implements Function1<Object, Object> {
    public static final UnderlyingTypeFunction INSTANCE = new UnderlyingTypeFunction();

    private UnderlyingTypeFunction() {
    }

    @Override
    public Object invoke(Object type) {
        if (!ValueClassTypes.isValueClassType((KType) type)) {
            return null;
        }
        // The cast is sound because isValueClassType already required a KClassImpl; static fields
        // are skipped so the wrapped instance field is the one taken.
        for (Field field : ((KClassImpl) ((KType) type).getClassifier()).getJClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                // The built type is non-nullable, with no type arguments or annotations.
                return KClassifiers.createType(Reflection.factory.getOrCreateKotlinClass(field.getType()), Collections.emptyList(), false, Collections.emptyList());
            }
        }
        // A @JvmInline class that declares only static fields also gives null.
        return null;
    }
}
