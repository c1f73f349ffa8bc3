package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Renamed kotlin Intrinsics helper: areEqual; and a model's detail label (runtime and quantization). */
public final class Sets {
    private Sets() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** The model's runtime id and quantization, e.g. "llama_cpp Q4_0". */
    public static String detailLabel(RuntimeModel model) {
        return model.runtime.getId() + " " + model.quant;
    }
}
