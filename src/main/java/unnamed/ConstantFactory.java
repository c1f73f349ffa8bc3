package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

/**
 * kotlin-reflect's ConstantValueFactory.createConstantValue: the constant for a value read from
 * a class file (a primitive, a String, null, or an array of these), or null for any other value.
 */
public final class ConstantFactory {
    private ConstantFactory() {
    }

    public static ConstantData create(ModuleDescriptor module, Object value) {
        if (value == null || value instanceof Boolean || value instanceof Character || value instanceof Byte
                || value instanceof Short || value instanceof Integer || value instanceof Long
                || value instanceof Float || value instanceof Double || value instanceof String) {
            return new ConstantData(value);
        }
        if (value.getClass().isArray()) {
            int length = Array.getLength(value);
            List<ConstantData> elements = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                ConstantData element = create(module, Array.get(value, i));
                if (element == null) {
                    return null;
                }
                elements.add(element);
            }
            // The array's type is named by its Java component type.
            return new TypedArrayConstant(elements, value.getClass().getComponentType());
        }
        return null;
    }
}
