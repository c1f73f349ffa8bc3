package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin reference KClass::superclasses (m): the supertypes whose classifier is a class. */
public final class h80 implements Function1<Object, Object> {
    public static final h80 m = new h80();

    private h80() {
    }

    @Override
    public Object invoke(Object klass) {
        List superclasses = new ArrayList();
        for (Object supertype : ((u70) klass).b()) {
            j80 classifier = ((g90) supertype).C();
            if (classifier instanceof u70) {
                superclasses.add(classifier);
            }
        }
        return superclasses;
    }
}
