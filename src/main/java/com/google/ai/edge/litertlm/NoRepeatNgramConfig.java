/*
 * Holds a no-repeat n-gram setting whose getters return null. Every instance equals every other,
 * hashes to 0, and prints both fields as null.
 */
package com.google.ai.edge.litertlm;

public final class NoRepeatNgramConfig {
    public final Integer getNoRepeatNgramSize() {
        return null;
    }

    public final Integer getWindowSize() {
        return null;
    }

    public final boolean equals(Object other) {
        return this == other || (other instanceof NoRepeatNgramConfig);
    }

    public final int hashCode() {
        return 0;
    }

    public final String toString() {
        return "NoRepeatNgramConfig(noRepeatNgramSize=null, windowSize=null)";
    }
}
