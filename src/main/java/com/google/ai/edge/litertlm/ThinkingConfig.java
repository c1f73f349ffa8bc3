/*
 * Thinking settings with thinking disabled and a token budget of -1. Every instance compares equal
 * to every other.
 */
package com.google.ai.edge.litertlm;

public final class ThinkingConfig {
    public final boolean getEnableThinking() {
        return false;
    }

    public final int getThinkingTokenBudget() {
        return -1;
    }

    public final boolean equals(Object other) {
        return this == other || (other instanceof ThinkingConfig);
    }

    public final int hashCode() {
        // Adds the budget hash to 31 times the boolean hash, so the result is the same for every
        // instance.
        return Integer.hashCode(-1) + (Boolean.hashCode(false) * 31);
    }

    public final String toString() {
        return "ThinkingConfig(enableThinking=false, thinkingTokenBudget=-1)";
    }
}
