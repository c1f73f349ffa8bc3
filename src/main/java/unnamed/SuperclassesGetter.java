package unnamed;

import java.util.ArrayList;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KClass;
import kotlin.reflect.KClassifier;
import kotlin.reflect.KType;
import kotlin.reflect.full.KClasses;

public final class SuperclassesGetter extends PropertyReference1Impl {
    /**
     * A shared singleton. The strings name the superclasses property of KClasses that it reads.
     */
    public static final SuperclassesGetter INSTANCE = new SuperclassesGetter(KClasses.class, "superclasses", "getSuperclasses(Lkotlin/reflect/KClass;)Ljava/util/List;", 1);

    public SuperclassesGetter(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        KClass type = (KClass) receiver;
        Iterable supertypes = type.getSupertypes();
        ArrayList destination = new ArrayList();
        // Only supertypes whose classifier is a KClass are kept, in their original order. Others and
        // null classifiers are dropped.
        for (Object item : supertypes) {
            KClassifier classifier = ((KType) item).getClassifier();
            KClass clazz = classifier instanceof KClass ? (KClass) classifier : null;
            if (clazz != null) {
                destination.add(clazz);
            }
        }
        return destination;
    }
}
