package unnamed;

import java.util.List;

/** One backend and the models it offers (ExtractorFunction 4 prints it as "<type id> <label> [<names>]"). */
public final class BackendModels {
    public final BackendInfo backend;
    public final List<ModelRef> models;

    public BackendModels(BackendInfo backend, List<ModelRef> models) {
        this.backend = backend;
        this.models = models;
    }
}
