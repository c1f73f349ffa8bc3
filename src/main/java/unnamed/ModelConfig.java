package unnamed;

/** The configuration behind a model's raw type: the parameters it is built with. */
public final class ModelConfig {
    private final Object parameters;

    public ModelConfig(Object parameters) {
        this.parameters = parameters;
    }

    public Object getParameters() {
        return this.parameters;
    }
}
