package unnamed;

import kotlin.jvm.internal.FunctionBase;
import kotlin.reflect.KClass;

/** kotlin.jvm.internal.Reflection: factory hands on to kotlin's Reflection (kotlin-reflect's implementation when present). */
public final class Reflection {
    public static final Factory factory = new Factory();

    private Reflection() {
    }

    /** kotlin.jvm.internal.ReflectionFactory. */
    public static final class Factory {
        /** The KClass of a Java class. */
        public KClass getOrCreateKotlinClass(Class javaClass) {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
        }

        /** The KClass of a Java class (the same KClass getOrCreateKotlinClass gives). */
        public KClass getOrCreateKotlinCompatibleClass(Class javaClass) {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(javaClass);
        }

        /** A lambda shown as its Kotlin function type, e.g. "(kotlin.Int) -> kotlin.String". */
        public String renderLambdaToString(FunctionBase lambda) {
            return kotlin.jvm.internal.Reflection.renderLambdaToString(lambda);
        }
    }
}
