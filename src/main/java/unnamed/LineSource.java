package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.util.Iterator;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;

/**
 * Renamed kotlin.io LinesSequence: the lines of a BufferedReader, read lazily as the sequence is
 * walked (kotlin's BufferedReader.lineSequence()). Kind 2 is the lines job, the only one used.
 */
public class LineSource implements Sequence<String> {
    public final int kind;
    public final BufferedReader reader;

    public LineSource(int kind, Closeable reader) {
        this.kind = kind;
        this.reader = (BufferedReader) reader;
    }

    @Override
    public Iterator<String> iterator() {
        return TextStreamsKt.lineSequence(reader).iterator();
    }
}
