/*
 * Holds one runtime model's description in final fields: its identity, runtime, capability, memory
 * and speed limits, and artifact files. The constructor settles several fields from a bit mask
 * before assigning them. The getters then derive the primary file name, total size, model path,
 * runtime package string, install id and required bytes from the artifacts and the runtime. equals
 * and hashCode compare the same fields. hashCode and toString also fold in the constants 4096, 1
 * and 0, which no field holds.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;

public final class RuntimeModel {

    /**
     * Order matters: the first element supplies getPrimaryArtifactName and getSha256. An empty
     * list makes getModelPath fall back to modelName and installId to familyId. Bit 8192 of the
     * constructor mask replaces the argument with an empty list.
     */
    public final List<Artifact> artifacts;

    public final String detail;

    public final String displayName;

    /**
     * Null unless mask bit 128 is set, in which case it takes the value of quant; no constructor
     * argument feeds it directly.
     */
    public final String downloadPrecision;

    /**
     * Always "text", because the constructor sets it with no parameter, yet it still takes part in
     * equals, hashCode and toString.
     */
    public final String embeddingModalities;
    public final int estimatedKvBytesPerToken;
    /**
     * requiredBytes adds this to the artifact total; it is 0 when mask bit 262144 is set.
     */
    public final long estimatedOptimizationBytes;

    public final ModelCapability capability;

    /**
     * May be null, either passed in as null or forced to null by mask bit 256, so equals uses a
     * null-aware comparison and hashCode counts null as 0.
     */
    public final String chipset;
    public final int maxOutputTokens;
    public final int maximumContextTokens;

    public final String id;

    public final String modelName;

    public final String quant;
    /**
     * Becomes 50 when mask bit 1048576 is set, whatever argument was passed.
     */
    public final int recommendationPriority;

    public final String familyId;

    public final  ModelRuntime runtime;

    /**
     * Replaced by an empty set when mask bit 524288 is set.
     */
    public final Set<String> excludedSocModels;

    public final int minimumAvailableRamMB;

    public final int minimumRamGB;

    public final double minimumUsefulDecodeTokensPerSecond;

    public final int provisionalQualityScore;

    // Bits of defaultsMask select the default value for the matching parameter.
    public RuntimeModel(String id, String familyId, String displayName, String modelName, ModelRuntime runtime, ModelCapability capability, String quant, String chipset, int maximumContextTokens, int estimatedKvBytesPerToken, int maxOutputTokens, List<Artifact> artifacts, int minimumRamGB, int minimumAvailableRamMB, double minimumUsefulDecodeTokensPerSecond, long estimatedOptimizationBytes, Set<String> excludedSocModels, int recommendationPriority, int provisionalQualityScore, String detail, int defaultsMask) {
        // Each bit test chooses between the argument and a fallback. For example, mask 8192 |
        // 1048576 gives an empty artifact list and priority 50, while every other argument passes
        // through unchanged.
        List<Artifact> artifactList = (defaultsMask & 8192) != 0 ? EmptyList.INSTANCE : artifacts;
        Set<String> socModels = (defaultsMask & 524288) != 0 ? EmptySet.INSTANCE : excludedSocModels;
        // Calling getClass() on a null runtime or capability throws NullPointerException, so a
        // missing enum fails here before any field is assigned.
        runtime.getClass();
        capability.getClass();
        // The polarity differs from the other tests: a set bit 128 yields quant and a clear one
        // yields null, while for chipset a set bit 256 yields null.
        String precision = (defaultsMask & 128) != 0 ? quant : null;
        String chipsetValue = (defaultsMask & 256) == 0 ? chipset : null;
        int kvBytesPerToken = (defaultsMask & 2048) != 0 ? 0 : estimatedKvBytesPerToken;
        long optimizationBytes = (defaultsMask & 262144) != 0 ? 0L : estimatedOptimizationBytes;
        int priority = (defaultsMask & 1048576) != 0 ? 50 : recommendationPriority;
        this.id = id;
        this.familyId = familyId;
        this.displayName = displayName;
        this.modelName = modelName;
        this.runtime = runtime;
        this.capability = capability;
        this.quant = quant;
        this.downloadPrecision = precision;
        this.chipset = chipsetValue;
        this.maximumContextTokens = maximumContextTokens;
        this.estimatedKvBytesPerToken = kvBytesPerToken;
        this.maxOutputTokens = maxOutputTokens;
        this.artifacts = artifactList;
        this.minimumRamGB = minimumRamGB;
        this.minimumAvailableRamMB = minimumAvailableRamMB;
        this.minimumUsefulDecodeTokensPerSecond = minimumUsefulDecodeTokensPerSecond;
        this.estimatedOptimizationBytes = optimizationBytes;
        this.excludedSocModels = socModels;
        this.recommendationPriority = priority;
        this.provisionalQualityScore = provisionalQualityScore;
        this.embeddingModalities = "text";
        this.detail = detail;
    }

    public final String getPrimaryArtifactName() {
        Artifact artifact = (Artifact) CollectionsKt.firstOrNull(this.artifacts);
        String artifactFileName = null;
        if (artifact != null) {
            artifactFileName = artifact.fileName;
        }
        // Returns "" rather than null when CollectionsKt.firstOrNull gives no artifact or the artifact has no
        // fileName.
        return artifactFileName == null ? "" : artifactFileName;
    }

    /**
     * Sums sizeBytes over every artifact in list order. An empty list gives 0, and artifacts of
     * 100 and 250 bytes give 350. The long total wraps silently if it overflows.
     */
    public final long getTotalArtifactSize() {
        long totalArtifactSize  = 0L;
        Iterator it = this.artifacts.iterator();
        while (it.hasNext()) {
            totalArtifactSize  += ((Artifact) it.next()).sizeBytes;
        }
        return totalArtifactSize ;
    }


    public final String getDisplayName() {
        return this.displayName;
    }

    public final List<Artifact> getArtifacts() {
        return artifacts;
    }

    /**
     * Shares the empty-artifacts test with installId, but for a model without artifacts this
     * returns modelName while installId returns familyId. Here the runtime must also be
     * JALVIMEX_GGUF.
     */
    public final String getModelPath() {
        // Only JALVIMEX_GGUF with at least one artifact gets a local path, e.g. id "abc" gives
        // "local/abc". Any other case returns modelName unchanged.
        return ModelRuntime.JALVIMEX_GGUF == this.runtime && !this.artifacts.isEmpty() ? "local/".concat(this.id) : this.modelName;
    }

    public final String getQuant() {
        return this.quant;
    }

    public final String getRuntimePackage() {
        ModelRuntime runtime =this.runtime;
        // Cases follow RuntimeSwitchMaps' numbering of ModelRuntime ordinals, not the ordinals
        // themselves. A new ModelRuntime constant needs both a mapping entry and a case here, or it
        // falls to the default.
        switch (RuntimeSwitchMaps.$SwitchMap$unnamed$sw0[runtime.ordinal()]) {
            case 1:
                return "llama.cpp-1d971bba36d535c40477e7bd0e001d600f48d8b2/android-cpu-all-variants-norepack-v1";
            case 2:
                return "litertlm-android-0.18.0/cpu-gpu";
            case 3:
                return "litertlm-android-0.18.0/embedding-search-v1/0d";
            case 4:
                return "tesseract-5.5.1/android-4.9.0";
            case 5:
                return "whisper.cpp-android-1.0.0";
            case 6:
                return "onnxruntime-android-1.21.1";
            case 7:
            // Cases 7 and 8 share one prefix, and runtime.getId() appended after the slash tells
            // them apart.
            case 8:
                return "jalvimex-android-0.3.17/"+ runtime.getId();
            case 9:
                return "executorch-android-1.5.1/xnnpack";
            case 10:
                return "mnn-android-3.6.1/cpu-opencl";
            case 11:
                return "mlkit-translate-17.0.3";
            default:
                Preconditions.throwNoWhenBranchMatched();
                return null;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them, multiplying by 31 between steps.
        // The enums contribute their own hashCode, and the nullable downloadPrecision and chipset
        // contribute 0 when null.
        int result = this.id.hashCode() * 31;
        result = DataClassHelpers.hashString(this.familyId, result, 31);
        result = DataClassHelpers.hashString(this.displayName, result, 31);
        result = DataClassHelpers.hashString(this.modelName, result, 31);
        result = (this.runtime.hashCode() + result) * 31;
        result = (this.capability.hashCode() + result) * 31;
        result = DataClassHelpers.hashString(this.quant, result, 31);
        result = (result + (this.downloadPrecision == null ? 0 : this.downloadPrecision.hashCode())) * 31;
        // 4096 is the fixed context size
        result = DataClassHelpers.hashInt(4096, (result + (this.chipset == null ? 0 : this.chipset.hashCode())) * 31, 31);
        result = DataClassHelpers.hashInt(this.maximumContextTokens, result, 31);
        result = DataClassHelpers.hashInt(this.estimatedKvBytesPerToken, result, 31);
        result = DataClassHelpers.hashInt(this.maxOutputTokens, result, 31);
        // 1 is the fixed maximum concurrency
        result = DataClassHelpers.hashInt(1, (this.artifacts.hashCode() + result) * 31, 31);
        result = DataClassHelpers.hashInt(this.minimumRamGB, result, 31);
        result = DataClassHelpers.hashInt(this.minimumAvailableRamMB, result, 31);
        result = (Double.hashCode(this.minimumUsefulDecodeTokensPerSecond) + result) * 31;
        result = (Long.hashCode(this.estimatedOptimizationBytes) + result) * 31;
        result = (this.excludedSocModels.hashCode() + result) * 31;
        result = DataClassHelpers.hashInt(this.recommendationPriority, result, 31);
        // 0 is the fixed embedding dimension count
        result = DataClassHelpers.hashInt(0, DataClassHelpers.hashInt(this.provisionalQualityScore, result, 31), 31);
        result = DataClassHelpers.hashString(this.embeddingModalities, result, 31);
        // detail is added last, with no further multiply by 31.
        return this.detail.hashCode() + result;
    }

    @Override
    public String toString() {
        // contextSize, maxConcurrency and embeddingDimensions are printed from the constants 4096,
        // 1 and 0, not from fields, so every instance shows the same values for them.
        StringBuilder builder = DataClassHelpers.startBuilder("RuntimeModel(id=", this.id, ", familyId=", this.familyId, ", displayName=");
        builder.append(this.displayName);
        builder.append(", modelName=");
        builder.append(this.modelName);
        builder.append(", runtime=");
        builder.append(this.runtime);
        builder.append(", capability=");
        builder.append(this.capability);
        builder.append(", quant=");
        builder.append(this.quant);
        builder.append(", downloadPrecision=");
        builder.append(this.downloadPrecision);
        builder.append(", chipset=");
        builder.append(this.chipset);
        builder.append(", contextSize=");
        builder.append(4096);
        builder.append(", maximumContextTokens=");
        builder.append(this.maximumContextTokens);
        builder.append(", estimatedKvBytesPerToken=");
        builder.append(this.estimatedKvBytesPerToken);
        builder.append(", maxOutputTokens=");
        builder.append(this.maxOutputTokens);
        builder.append(", artifacts=");
        builder.append(this.artifacts);
        builder.append(", maxConcurrency=");
        builder.append(1);
        builder.append(", minimumRamGB=");
        builder.append(this.minimumRamGB);
        builder.append(", minimumAvailableRamMB=");
        builder.append(this.minimumAvailableRamMB);
        builder.append(", minimumUsefulDecodeTokensPerSecond=");
        builder.append(this.minimumUsefulDecodeTokensPerSecond);
        builder.append(", estimatedOptimizationBytes=");
        builder.append(this.estimatedOptimizationBytes);
        builder.append(", excludedSocModels=");
        builder.append(this.excludedSocModels);
        builder.append(", recommendationPriority=");
        builder.append(this.recommendationPriority);
        builder.append(", provisionalQualityScore=");
        builder.append(this.provisionalQualityScore);
        builder.append(", embeddingDimensions=");
        builder.append(0);
        builder.append(", embeddingModalities=");
        builder.append(this.embeddingModalities);
        builder.append(", detail=");
        builder.append(this.detail);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // instanceof is false for null, so a null argument returns false here.
        if (!(obj instanceof RuntimeModel)) {
            return false;
        }

        // Enums are compared by identity. Double.compare treats NaN as equal to NaN and 0.0 as
        // unequal to -0.0, which agrees with Double.hashCode in hashCode.
        RuntimeModel other = (RuntimeModel) obj;

        // This must compare exactly the fields hashCode uses, or equal objects could hash
        // differently. downloadPrecision and chipset go through Intrinsics.areEqual because they may be null.
        if (id.equals(other.id) &&
                 familyId.equals(other.familyId) &&
                 displayName.equals(other.displayName)&&
                 modelName.equals(other.modelName)&&
                 runtime == other.runtime &&
                 capability == other.capability&&
                 quant.equals(other.quant)&&
                 Intrinsics.areEqual(downloadPrecision, other.downloadPrecision)&&
                 Intrinsics.areEqual(chipset, other.chipset) &&
                 maximumContextTokens == other.maximumContextTokens &&
                 estimatedKvBytesPerToken == other.estimatedKvBytesPerToken &&
                 maxOutputTokens == other.maxOutputTokens&&
                 artifacts.equals(other.artifacts) &&
                 minimumRamGB == other.minimumRamGB&&
                 minimumAvailableRamMB == other.minimumAvailableRamMB&&
                 Double.compare(minimumUsefulDecodeTokensPerSecond,
                         other.minimumUsefulDecodeTokensPerSecond) == 0&&
                 estimatedOptimizationBytes == other.estimatedOptimizationBytes&&
                 excludedSocModels.equals(other.excludedSocModels) &&
                 recommendationPriority == other.recommendationPriority &&
                 provisionalQualityScore == other.provisionalQualityScore &&
                 embeddingModalities.equals(other.embeddingModalities) &&
                 detail.equals(other.detail)) {
            return true;
        }

        return false;
    }

    /** A model without artifacts installs from the hub under its base id; one with artifacts under its own id. */
    public final String installId() {
        // With familyId "f" and id "f-q4", a model without artifacts installs as "f"; with any
        // artifact it installs as "f-q4".
        return this.artifacts.isEmpty() ? this.familyId : this.id;
    }

    /** Installed size: the artifacts plus what the runtime's optimization writes beside them. */
    public final long requiredBytes() {
        // For example, artifacts of 100 and 250 bytes plus 50 optimization bytes give 400; with no
        // artifacts the result is just the optimization estimate.
        return getTotalArtifactSize() + this.estimatedOptimizationBytes;
    }

    /** The SHA-256 of the model's first artifact (its model file), "" when it has none. */
    public final String getSha256() {
        // Only the first element is consulted, so the checksums of any later artifacts never reach
        // this result.
        Artifact artifact = (Artifact) CollectionsKt.firstOrNull(this.artifacts);
        return artifact == null ? "" : artifact.sha256;
    }
}
