package unnamed;

/** Renamed okio BufferedSource: a source that InputStreamAdapter reads; Buffer and RealBufferedSource are the two kinds. */
public interface BufferedSource {
}
