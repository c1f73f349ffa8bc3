package unnamed;

/** A model's labels: its detail label (runtime and quantization) and its description line. */
public final class ModelLabels {
    private ModelLabels() {
    }

    /** The model's runtime id and quantization, e.g. "llama_cpp Q4_0". */
    public static String detailLabel(RuntimeModel model) {
        return model.runtime.getId() + " " + model.quant;
    }

    /** The model's description line (use, quantisation, size, RAM). */
    public static String describe(RuntimeModel model) {
        return model.detail;
    }
}
