package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in (the catalogs' model files are real weights that can't be had here): chat models that a
 * test or a try provides with their own small model files, already where the downloader installs
 * them (files/capability-models/ID/artifacts/FILE, matching each artifact's size and SHA-256). The
 * inference service finds them beside the catalogs' models; the native stand-ins run them.
 */
public final class StandInModels {
    private static final List<RuntimeModel> models = new CopyOnWriteArrayList<>();

    private StandInModels() {
    }

    /** The models added so far, in order. */
    public static List<RuntimeModel> getModels() {
        return models;
    }

    /** Adds model, replacing one added before under the same id. */
    public static void add(RuntimeModel model) {
        models.removeIf(it -> it.id.equals(model.id));
        models.add(model);
    }
}
