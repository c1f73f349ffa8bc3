/*
 * Value object that groups the settings a benchmark result is compared under: model, artifact,
 * runtime, quantisation, compute backend, thread count, group, context size, scenario, duration
 * and suite. Equality, hashing and toString all use the same eleven fields, so two results with
 * matching settings compare equal and can share one map or set entry.
 */
package unnamed;

public final class BenchComparisonIdentity {
    public final String artifact;
    public final String compute;
    public final int context;
    public final String group;
    public final String model;
    public final String quant;
    public final String runtime;
    public final String scenario;
    public final int seconds;
    public final String suite;
    public final int threads;

    public BenchComparisonIdentity(String model, String artifact, String runtime, String quant, String compute, int threads, String group, int context, String scenario, int seconds, String suite) {
        // These five fields must be non-null: getClass throws NullPointerException for a null.
        // model, group and suite may be null.
        artifact.getClass();
        runtime.getClass();
        quant.getClass();
        compute.getClass();
        scenario.getClass();
        this.model = model;
        this.artifact = artifact;
        this.runtime = runtime;
        this.quant = quant;
        this.compute = compute;
        this.threads = threads;
        this.group = group;
        this.context = context;
        this.scenario = scenario;
        this.seconds = seconds;
        this.suite = suite;
    }

    @Override  // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof BenchComparisonIdentity) {
            BenchComparisonIdentity other = (BenchComparisonIdentity)obj;
            // Nullable fields go through Objects.equals so that null equals null; the other
            // strings use equals directly because the constructor already rejected null for them.
            if (java.util.Objects.equals(this.model, other.model) && this.artifact.equals(other.artifact) && this.runtime.equals(other.runtime) && this.quant.equals(other.quant) && this.compute.equals(other.compute) && this.threads == other.threads && java.util.Objects.equals(this.group, other.group) && this.context == other.context && this.scenario.equals(other.scenario) && this.seconds == other.seconds && java.util.Objects.equals(this.suite, other.suite)) {
                return true;
            }
        }
        return false;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // Starts from the model's hash times 31, then folds in artifact, runtime, quant, compute,
        // threads, group, context, scenario and seconds in that order, each step using multiplier
        // 31. The suite's hash, or 0 when it is null, is added last. Any field that equals
        // compares is included, which keeps equal objects hashing alike.
        return java.util.Objects.hashCode(this.suite) + DataClassHelpers.hashInt(this.seconds, DataClassHelpers.hashNullableString(this.scenario, DataClassHelpers.hashInt(this.context, DataClassHelpers.hashNullableString(this.group, DataClassHelpers.hashInt(this.threads, DataClassHelpers.hashNullableString(this.compute, DataClassHelpers.hashNullableString(this.quant, DataClassHelpers.hashNullableString(this.runtime, DataClassHelpers.hashNullableString(this.artifact, java.util.Objects.hashCode(this.model) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    @Override  // java.lang.Object
    public final String toString() {
        // The output takes the form BenchComparisonIdentity(model=..., ..., suite=...), with
        // fields in declaration order and null printed as "null".
        StringBuilder builder = DataClassHelpers.startBuilder("BenchComparisonIdentity(model=", this.model, ", artifact=", this.artifact, ", runtime=");
        builder.append(this.runtime);
        builder.append(", quant=");
        builder.append(this.quant);
        builder.append(", compute=");
        builder.append(this.compute);
        builder.append(", threads=");
        builder.append(this.threads);
        builder.append(", group=");
        builder.append(this.group);
        builder.append(", context=");
        builder.append(this.context);
        builder.append(", scenario=");
        builder.append(this.scenario);
        builder.append(", seconds=");
        builder.append(this.seconds);
        builder.append(", suite=");
        return DataClassHelpers.finishBuilder(builder, this.suite, ")");
    }
}
