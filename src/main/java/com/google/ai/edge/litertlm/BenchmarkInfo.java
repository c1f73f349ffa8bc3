package com.google.ai.edge.litertlm;

/**
 * Shrunk LiteRT-LM BenchmarkInfo, which the native layer builds with the library's constructor
 * (init time and time to first token in seconds, last prefill and decode token counts, last prefill
 * and decode tokens per second). The fields carry the shrunk names the app reads.
 */
public final class BenchmarkInfo {
    /** Seconds to initialize the engine and the conversation. */
    public final double a;
    /** Seconds to the first token. */
    public final double b;
    /** Tokens in the last decode. */
    public final long c;
    /** Tokens per second in the last decode. */
    public final double d;
    /** Tokens in the last prefill. */
    public final long e;
    /** Tokens per second in the last prefill. */
    public final double f;

    public BenchmarkInfo(double initTimeInSecond, double timeToFirstTokenInSecond, int lastPrefillTokenCount,
            int lastDecodeTokenCount, double lastPrefillTokensPerSecond, double lastDecodeTokensPerSecond) {
        this.a = initTimeInSecond;
        this.b = timeToFirstTokenInSecond;
        this.e = lastPrefillTokenCount;
        this.c = lastDecodeTokenCount;
        this.f = lastPrefillTokensPerSecond;
        this.d = lastDecodeTokensPerSecond;
    }
}
