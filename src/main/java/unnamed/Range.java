/*
 * Holds a span from minimum to maximum with a count and unit; the constructor checks no ordering
 * between the bounds.
 */
package unnamed;

public final class Range {
    public final double minimum;
    public final double maximum;
    public final int count;
    public final ActionTarget unit;

    public Range(double minimum, double maximum, int count, ActionTarget unit) {
        this.minimum = minimum;
        this.maximum = maximum;
        this.count = count;
        this.unit = unit;
    }
}
