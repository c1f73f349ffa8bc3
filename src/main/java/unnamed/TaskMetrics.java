/*
 * Immutable value holding one request's latency, unit counts and throughput, compared field by
 * field, so results with the same numbers and unit are equal and hash alike.
 */
package unnamed;

/** Metrics of one infer (task) request as the bundle keys task_* carry them: latency, input/output units, throughput. */
public final class TaskMetrics {
    public final double latencyMs;
    public final long inputUnits;
    public final long outputUnits;
    public final double throughput;
    public final String throughputUnit;

    public TaskMetrics(double latencyMs, long inputUnits, long outputUnits, double throughput, String throughputUnit) {
        // Calling getClass rejects a null unit with NullPointerException up front, which equals
        // and hashCode then rely on.
        throughputUnit.getClass();
        this.latencyMs = latencyMs;
        this.inputUnits = inputUnits;
        this.outputUnits = outputUnits;
        this.throughput = throughput;
        this.throughputUnit = throughputUnit;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TaskMetrics)) {
            return false;
        }
        TaskMetrics m = (TaskMetrics) o;
        // Double.compare, unlike ==, counts two NaN values as equal and tells 0.0 from -0.0,
        // matching Double.hashCode.
        return Double.compare(latencyMs, m.latencyMs) == 0 && inputUnits == m.inputUnits && outputUnits == m.outputUnits
                && Double.compare(throughput, m.throughput) == 0 && throughputUnit.equals(m.throughputUnit);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31, so swapping the input and output units, say 3 and 5, changes
        // the hash.
        int h = Double.hashCode(latencyMs);
        h = h * 31 + Long.hashCode(inputUnits);
        h = h * 31 + Long.hashCode(outputUnits);
        h = h * 31 + Double.hashCode(throughput);
        return h * 31 + throughputUnit.hashCode();
    }

    @Override
    public String toString() {
        return "TaskMetrics(latencyMs=" + latencyMs + ", inputUnits=" + inputUnits + ", outputUnits=" + outputUnits
                + ", throughput=" + throughput + ", throughputUnit=" + throughputUnit + ")";
    }
}
