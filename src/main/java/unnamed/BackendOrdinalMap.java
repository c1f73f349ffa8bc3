package unnamed;

// Maps InferenceBackend ordinals to switch case indices
public abstract class BackendOrdinalMap {
    public static final int[] $SwitchMap$unnamed$InferenceBackend;

    static {
        // Ordinals not set below keep 0, which matches no case.
        int[] cases = new int[Backend2.values().length];
        try {
            // Catching NoSuchFieldError lets a constant absent at runtime leave its slot 0 instead
            // of failing class initialization.
            cases[Backend2.LLAMA_CPP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Backend2.LITERT_LM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Backend2.EXECUTORCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Backend2.MNN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Backend2.JALVIMEX_QAIRT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[Backend2.JALVIMEX_GGUF.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$InferenceBackend = cases;
    }
}
