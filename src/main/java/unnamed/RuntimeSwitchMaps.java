package unnamed;

/** Switch map of Backend2 ordinals to the case numbers of RuntimeModel.getRuntimePackage (0 matches no case). */
public final class RuntimeSwitchMaps {
    public static final int[] $SwitchMap$unnamed$sw0 = new int[Backend2.values().length];

    static {
        int[] cases = $SwitchMap$unnamed$sw0;
        cases[Backend2.LLAMA_CPP.ordinal()] = 1;
        cases[Backend2.LITERT_LM.ordinal()] = 2;
        cases[Backend2.LITERT_EMBEDDING.ordinal()] = 3;
        cases[Backend2.TESSERACT.ordinal()] = 4;
        cases[Backend2.WHISPER_CPP.ordinal()] = 5;
        cases[Backend2.ONNX_EMBEDDING.ordinal()] = 6;
        cases[Backend2.JALVIMEX_GGUF.ordinal()] = 7;
        cases[Backend2.JALVIMEX_QAIRT.ordinal()] = 8;
        cases[Backend2.EXECUTORCH.ordinal()] = 9;
        cases[Backend2.MNN.ordinal()] = 10;
        cases[Backend2.MLKIT_TRANSLATE.ordinal()] = 11;
    }

    private RuntimeSwitchMaps() {
    }
}
