/*
 * Builds a lookup table from each ModelRuntime ordinal to a case number from 1 to 6, so code can
 * switch on a small fixed int; ordinals with no mapped constant keep 0.
 */
package unnamed;

// Maps InferenceBackend ordinals to switch case indices
public abstract class BackendOrdinalMap {
    public static final int[] $SwitchMap$unnamed$InferenceBackend;

    static {
        int[] cases = new int[ModelRuntime.values().length];
        try {
            // Each store is guarded, so a constant absent at run time leaves its slot at 0 instead
            // of throwing NoSuchFieldError from class setup.
            cases[ModelRuntime.LLAMA_CPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ModelRuntime.LITERT_LM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ModelRuntime.EXECUTORCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ModelRuntime.MNN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ModelRuntime.JALVIMEX_QAIRT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[ModelRuntime.JALVIMEX_GGUF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$InferenceBackend = cases;
    }
}
