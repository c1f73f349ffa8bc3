package unnamed;

import java.io.Closeable;

/** The lines of a BufferedReader (LineSource) under the name ErrorReporter uses. */
public final class LineIterator extends LineSource {
    public LineIterator(int kind, Closeable reader) {
        super(kind, reader);
    }
}
