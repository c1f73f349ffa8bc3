package unnamed;

/** A model's detail label (runtime and quantization). */
public final class Sets {
    private Sets() {
    }

    /** The model's runtime id and quantization, e.g. "llama_cpp Q4_0". */
    public static String detailLabel(RuntimeModel model) {
        return model.runtime.getId() + " " + model.quant;
    }
}
