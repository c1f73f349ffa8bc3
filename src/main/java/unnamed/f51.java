package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import kotlin.jvm.functions.Function1;

/** Renamed kotlin-reflect lambda (h): the underlying type of a value class type (its one instance field), else null. */
public final class f51 implements Function1<Object, Object> {
    public static final f51 h = new f51();

    private f51() {
    }

    @Override
    public Object invoke(Object type) {
        if (!z61.i((g90) type)) {
            return null;
        }
        for (Field field : ((c80) ((g90) type).C()).g.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                return mu0.p(new c80(field.getType()), null, false, 7);
            }
        }
        return null;
    }
}
