package unnamed;

/** An artifact as ModelCatalog builds it: one Artifact. */
public final class ModelArtifact extends Artifact {
    public ModelArtifact(String fileName, String url, String sha256, long sizeBytes) {
        super(fileName, url, sha256, sizeBytes);
    }
}
