/*
 * Holds one compute backend's benchmark outcome, optional metrics and an optional error text, and
 * turns it into a run-time estimate and a one-line status string. estimatedSeconds gives a number
 * for ordering probes, with infinity when nothing usable was measured. describe gives the text
 * shown to the user and prefers metrics over the error.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class BackendProbe {
    public final ComputeBackend backend;
    public final BenchMetrics metrics;
    public final String error;

    /**
     * Bits 0x2 and 0x4 of mask replace metrics and error with null whatever was passed; other bits
     * have no effect. backend must be non-null: getClass() throws NullPointerException on null
     * before any field is set.
     */
    public BackendProbe(final ComputeBackend backend, final BenchMetrics metrics, final String error, int mask) {
        backend.getClass();
        final BenchMetrics keptMetrics = (mask & 0x2) != 0 ? null : metrics;
        final String keptError = (mask & 0x4) != 0 ? null : error;

        this.backend = backend;
        this.metrics = keptMetrics;
        this.error = keptError;
    }

    /** A probe result with the given metrics and error as passed. */
    public BackendProbe(final ComputeBackend backend, final BenchMetrics metrics, final String error) {
        this(backend, metrics, error, 0);
    }

    /**
     * Lower is faster. No metrics, or a decodeTps of zero or less, gives positive infinity, so
     * such probes rank after every measured one.
     */
    public final double estimatedSeconds() {
        final BenchMetrics metrics = this.metrics;
        if (metrics == null) {
            return Double.POSITIVE_INFINITY;
        }
        // The first token is left out of decode time, and 0 tokens never goes negative. Example:
        // 101 tokens at 50 tok/s with startupSeconds 1.5 gives 1.5 + 100 / 50 = 3.5.
        final long max = Math.max(0L, metrics.generatedTokens - 1);
        double n;
        if (metrics.decodeTps > 0.0) {
            n = max / metrics.decodeTps;
        }
        else {
            n = Double.POSITIVE_INFINITY;
        }
        return metrics.startupSeconds + n;
    }

    public final String describe() {
        final BenchMetrics metrics = this.metrics;
        if (metrics != null) {
            // Locale.US keeps a decimal point whatever the device locale, so 12.34 prints as 12.3.
            final Object[] args = { this.backend.getDisplayName(), metrics.prefillTps, metrics.decodeTps };
            return String.format(Locale.US, "%s ✓ prefill %.1f, decode %.1f tok/s", Arrays.copyOf(args, 3));
        }
        String s;
        // Metrics win over error when both are set; with neither, the text falls back to unknown
        // error.
        if ((s = this.error) == null) {
            s = "unknown error";
        }
        return this.backend.getDisplayName() + " ✗ " + s;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BackendProbe)) {
            return false;
        }
        final BackendProbe backendProbe = (BackendProbe) o;
        // backend is compared by reference, while metrics and error use null-safe equals.
        return this.backend == backendProbe.backend && Intrinsics.areEqual(this.metrics, backendProbe.metrics) && Intrinsics.areEqual(this.error, backendProbe.error);
    }

    @Override
    public final int hashCode() {
        final int backendHash = this.backend.hashCode();
        final BenchMetrics metrics = this.metrics;
        int errorHash = 0;
        int metricsHash;
        if (metrics == null) {
            metricsHash = 0;
        }
        else {
            metricsHash = metrics.hashCode();
        }
        final String error = this.error;
        if (error != null) {
            errorHash = error.hashCode();
        }
        return (backendHash * 31 + metricsHash) * 31 + errorHash;
    }

    @Override
    public final String toString() {
        return "BackendProbe(compute=" + this.backend + ", metrics=" + this.metrics + ", error=" + this.error + ")";
    }
}
