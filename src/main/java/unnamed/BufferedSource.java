package unnamed;

/** okio's BufferedSource: a source that InputStreamAdapter reads; Buffer and RealBufferedSource are the two kinds. */
public interface BufferedSource {
}
