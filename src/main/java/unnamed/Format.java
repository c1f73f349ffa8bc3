package unnamed;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;

/**
 * The names a model is shown under (modelName, label, displayName: its display name), and the
 * kotlin-reflect's TypeCheckerState.SupertypesPolicy, whose select maps a supertype to the
 * type the checker continues with.
 */
public abstract class Format {
    protected Format() {
    }

    /** SupertypesPolicy.transformType: the type to continue with for a supertype. */
    public abstract RigidTypeMarker select(StreamBuffer state, KotlinTypeMarker type);

    /** The model's display name, e.g. "Qwen3 1.7B · Utility". */
    public static String modelName(RuntimeModel model) {
        return model.displayName;
    }

    /** The model's display name, e.g. "Qwen3 1.7B · Utility". */
    public static String label(RuntimeModel model) {
        return model.displayName;
    }

    /** The model's display name, e.g. "Qwen3 1.7B · Utility". */
    public static String displayName(RuntimeModel model) {
        return model.displayName;
    }
}
