package unnamed;

/** CPU load between two reads, in percent: first this app's, second the whole device's (null when unknown). */
public final class AuxReading {
    public final Float first;
    public final Float second;

    public AuxReading(Float first, Float second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "AuxReading(first=" + first + ", second=" + second + ")";
    }
}
