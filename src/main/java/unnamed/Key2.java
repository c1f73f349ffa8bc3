package unnamed;

import java.util.List;
import java.util.Set;

/** A catalog entry: Key2 is the name ModelRegistry builds a RuntimeModel under (ModelCatalog's ModelSpec is one too). */
public class Key2 extends RuntimeModel {
    public Key2(String id, String familyId, String displayName, String modelName, ModelRuntime runtime, ModelCapability capability, String quant, String chipset, int maximumContextTokens, int estimatedKvBytesPerToken, int maxOutputTokens, List<Artifact> artifacts, int minimumRamGB, int minimumAvailableRamMB, double minimumUsefulDecodeTokensPerSecond, long estimatedOptimizationBytes, Set<String> excludedSocModels, int recommendationPriority, int provisionalQualityScore, String detail, int defaultsMask) {
        super(id, familyId, displayName, modelName, runtime, capability, quant, chipset, maximumContextTokens, estimatedKvBytesPerToken, maxOutputTokens, artifacts, minimumRamGB, minimumAvailableRamMB, minimumUsefulDecodeTokensPerSecond, estimatedOptimizationBytes, excludedSocModels, recommendationPriority, provisionalQualityScore, detail, defaultsMask);
    }
}
