package com.google.ai.edge.litertlm;

/**
 * LiteRT-LM's BenchmarkInfo, which the native layer builds with the library's constructor
 * (init time and time to first token in seconds, last prefill and decode token counts, last prefill
 * and decode tokens per second).
 */
public final class BenchmarkInfo {
    /** Seconds to initialize the engine and the conversation. */
    public final double initTimeInSecond;
    /** Seconds to the first token. */
    public final double timeToFirstTokenInSecond;
    /** Tokens in the last decode. */
    public final long lastDecodeTokenCount;
    /** Tokens per second in the last decode. */
    public final double lastDecodeTokensPerSecond;
    /** Tokens in the last prefill. */
    public final long lastPrefillTokenCount;
    /** Tokens per second in the last prefill. */
    public final double lastPrefillTokensPerSecond;

    public BenchmarkInfo(double initTimeInSecond, double timeToFirstTokenInSecond, int lastPrefillTokenCount,
            int lastDecodeTokenCount, double lastPrefillTokensPerSecond, double lastDecodeTokensPerSecond) {
        this.initTimeInSecond = initTimeInSecond;
        this.timeToFirstTokenInSecond = timeToFirstTokenInSecond;
        this.lastPrefillTokenCount = lastPrefillTokenCount;
        this.lastDecodeTokenCount = lastDecodeTokenCount;
        this.lastPrefillTokensPerSecond = lastPrefillTokensPerSecond;
        this.lastDecodeTokensPerSecond = lastDecodeTokensPerSecond;
    }
}
