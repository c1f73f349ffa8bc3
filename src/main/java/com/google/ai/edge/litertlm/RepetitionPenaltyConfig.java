/*
 * Describes repetition, presence and frequency penalties plus a window size. All four getters
 * report null.
 */
package com.google.ai.edge.litertlm;

public final class RepetitionPenaltyConfig {
    public final Float getRepetitionPenalty() {
        return null;
    }

    public final Float getPresencePenalty() {
        return null;
    }

    public final Float getFrequencyPenalty() {
        return null;
    }

    public final Integer getWindowSize() {
        return null;
    }

    public final boolean equals(Object other) {
        // No field is compared, so any two instances are equal, which matches the constant hash of
        // 0.
        return this == other || (other instanceof RepetitionPenaltyConfig);
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return "RepetitionPenaltyConfig(repetitionPenalty=null, presencePenalty=null, frequencyPenalty=null, windowSize=null)";
    }
}
