/*
 * Holds the figures of one generation as an immutable value and serves as its own GenerationStats.
 * The seven-argument constructor takes every reported field and derives startupSeconds. The
 * five-argument form fills the two timing fields the engine does not report with 0.
 */
package unnamed;

/**
 * Metrics of one generation as the inference service reports them (ttft_ms, prompt_tokens, prefill_tps,
 * generated_tokens, decode_tps, worker_time_ms, first_text_ms); startupSeconds derives from them.
 */
public final class BenchMetrics implements GenerationStats {
    public final double ttftMs;
    public final long promptTokens;
    public final double prefillTps;
    public final long generatedTokens;
    public final double decodeTps;
    public final double workerTimeMs;
    public final double firstTextMs;

    /** ttftMs in seconds. */
    public final double startupSeconds;

    public BenchMetrics(double ttftMs, long promptTokens, double prefillTps, long generatedTokens, double decodeTps,
            double workerTimeMs, double firstTextMs) {
        this.ttftMs = ttftMs;
        this.promptTokens = promptTokens;
        this.prefillTps = prefillTps;
        this.generatedTokens = generatedTokens;
        this.decodeTps = decodeTps;
        this.workerTimeMs = workerTimeMs;
        this.firstTextMs = firstTextMs;
        // Computed once at construction, for example ttftMs 850 gives startupSeconds 0.85. It is
        // not part of equals or hashCode, but since it depends only on ttftMs, equal objects still
        // have equal values.
        this.startupSeconds = ttftMs / 1000.0;
    }

    /** An engine's own measurement: worker and first-text times are unknown there and stay 0. */
    public BenchMetrics(double ttftMs, long promptTokens, double prefillTps, long generatedTokens, double decodeTps) {
        // Both zeros count in equals, so an engine result never equals a service result whose
        // worker or first-text time is non-zero.
        this(ttftMs, promptTokens, prefillTps, generatedTokens, decodeTps, 0.0, 0.0);
    }

    /** A BenchMetrics is its own metrics. */
    @Override
    public BenchMetrics getMetrics() {
        // Returns the same instance, not a copy, so the caller sees the very object whose fields
        // are final.
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BenchMetrics)) {
            return false;
        }
        BenchMetrics m = (BenchMetrics) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode, keeping equal objects' hashes equal.
        return Double.compare(ttftMs, m.ttftMs) == 0 && promptTokens == m.promptTokens
                && Double.compare(prefillTps, m.prefillTps) == 0 && generatedTokens == m.generatedTokens
                && Double.compare(decodeTps, m.decodeTps) == 0 && Double.compare(workerTimeMs, m.workerTimeMs) == 0
                && Double.compare(firstTextMs, m.firstTextMs) == 0;
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, combined in the same order with a factor of 31 at
        // each step.
        int h = Double.hashCode(ttftMs);
        h = h * 31 + Long.hashCode(promptTokens);
        h = h * 31 + Double.hashCode(prefillTps);
        h = h * 31 + Long.hashCode(generatedTokens);
        h = h * 31 + Double.hashCode(decodeTps);
        h = h * 31 + Double.hashCode(workerTimeMs);
        return h * 31 + Double.hashCode(firstTextMs);
    }

    @Override
    public String toString() {
        // Prints the seven stored fields only; startupSeconds is left out because it can be
        // derived from ttftMs.
        return "BenchMetrics(ttftMs=" + ttftMs + ", promptTokens=" + promptTokens + ", prefillTps=" + prefillTps
                + ", generatedTokens=" + generatedTokens + ", decodeTps=" + decodeTps + ", workerTimeMs=" + workerTimeMs
                + ", firstTextMs=" + firstTextMs + ")";
    }
}
