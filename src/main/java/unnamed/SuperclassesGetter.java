package unnamed;

import java.util.ArrayList;

public final class SuperclassesGetter extends cp0 {
    /**
     * A shared singleton. The strings name the superclasses property of i80 that it reads.
     */
    public static final SuperclassesGetter INSTANCE = new SuperclassesGetter(i80.class, "superclasses", "getSuperclasses(Lkotlin/reflect/KClass;)Ljava/util/List;", 1);

    public SuperclassesGetter(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object obj) {
        u70 p0 = (u70) obj;
        Iterable supertypes = p0.b();
        ArrayList destination = new ArrayList();
        // Only supertypes whose classifier is a u70 are kept, in their original order. Others and
        // null classifiers are dropped.
        for (Object item : supertypes) {
            j80 classifier = ((g90) item).C();
            u70 clazz = classifier instanceof u70 ? (u70) classifier : null;
            if (clazz != null) {
                destination.add(clazz);
            }
        }
        return destination;
    }
}
