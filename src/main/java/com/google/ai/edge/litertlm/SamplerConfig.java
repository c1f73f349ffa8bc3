/*
 * Sampler settings fixed at top-k 64, top-p 0.95, temperature 0.7 and seed 0. Equality, hash and
 * string form all use these constants.
 */
package com.google.ai.edge.litertlm;

public final class SamplerConfig {

    public final int getTopK() {
        return 64;
    }

    public final double getTopP() {
        return 0.95;
    }

    public final double getTemperature() {
        return 0.7;
    }

    public final int getSeed() {
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The Double.compare checks compare constants with themselves, so any SamplerConfig equals
        // any other.
        return other instanceof SamplerConfig && Double.compare(0.95, 0.95) == 0 && Double.compare(0.7, 0.7) == 0;
    }

    public final int hashCode() {
        // Hashes topK, topP, temperature and seed in that order with multiplier 31, giving the
        // same value for every instance.
        int result = (Integer.hashCode(64) * 31) + Double.hashCode(0.95);
        return (((result * 31) + Double.hashCode(0.7)) * 31) + Integer.hashCode(0);
    }

    public final String toString() {
        return "SamplerConfig(topK=64, topP=0.95, temperature=0.7, seed=0)";
    }
}
