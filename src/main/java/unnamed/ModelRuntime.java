/*
 * Lists eleven runtime backends: six that serve language models and five for other work such as
 * embeddings, OCR, speech and translation.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each backend carries its id, whether it serves language models and whether it runs only on the
 * NPU; JALVIMEX_QAIRT is the only NPU-only backend.
 */
public enum ModelRuntime {
    LLAMA_CPP("llama_cpp", true, false),
    JALVIMEX_GGUF("jalvimex_gguf", true, false),
    /**
     * Its id "qairt" is the only id not spelled as the lowercase constant name.
     */
    JALVIMEX_QAIRT("qairt", true, true),
    LITERT_LM("litert_lm", true, false),
    EXECUTORCH("executorch", true, false),
    MNN("mnn", true, false),
    /**
     * From here on isLlm is false for every constant.
     */
    LITERT_EMBEDDING("litert_embedding", false, false),
    TESSERACT("tesseract", false, false),
    WHISPER_CPP("whisper_cpp", false, false),
    ONNX_EMBEDDING("onnx_embedding", false, false),
    MLKIT_TRANSLATE("mlkit_translate", false, false);

    /**
     * Built once from values() and handed out by getEntries.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String id;
    private final boolean isLlm;
    private final boolean npuOnly;

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    ModelRuntime(String id, boolean isLlm, boolean npuOnly) {
        this.id = id;
        this.isLlm = isLlm;
        this.npuOnly = npuOnly;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getNpuOnly() {
        return this.npuOnly;
    }

    public final boolean isLlm() {
        return this.isLlm;
    }
}
