/*
 * Fills, once when the class initialises, an int per ModelRuntime ordinal so a switch over
 * runtimes can branch on a number from 1 to 11.
 */
package unnamed;

/** Switch map of ModelRuntime ordinals to the case numbers of RuntimeModel.getRuntimePackage (0 matches no case). */
public final class RuntimeSwitchMaps {
    /**
     * Sized by values().length, so every ordinal indexes inside the array and any runtime not
     * assigned below keeps the default.
     */
    public static final int[] $SwitchMap$unnamed$sw0 = new int[ModelRuntime.values().length];

    static {
        int[] cases = $SwitchMap$unnamed$sw0;
        cases[ModelRuntime.LLAMA_CPP.ordinal()] = 1;
        cases[ModelRuntime.LITERT_LM.ordinal()] = 2;
        cases[ModelRuntime.LITERT_EMBEDDING.ordinal()] = 3;
        cases[ModelRuntime.TESSERACT.ordinal()] = 4;
        cases[ModelRuntime.WHISPER_CPP.ordinal()] = 5;
        cases[ModelRuntime.ONNX_EMBEDDING.ordinal()] = 6;
        cases[ModelRuntime.JALVIMEX_GGUF.ordinal()] = 7;
        cases[ModelRuntime.JALVIMEX_QAIRT.ordinal()] = 8;
        cases[ModelRuntime.EXECUTORCH.ordinal()] = 9;
        cases[ModelRuntime.MNN.ordinal()] = 10;
        cases[ModelRuntime.MLKIT_TRANSLATE.ordinal()] = 11;
    }

    private RuntimeSwitchMaps() {
    }
}
