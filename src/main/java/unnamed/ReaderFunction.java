package unnamed;

import java.io.Closeable;

/** The lines of a BufferedReader (LineSource) under the name ThermalStatsReader uses. */
public final class ReaderFunction extends LineSource {
    public ReaderFunction(int kind, Closeable reader) {
        super(kind, reader);
    }
}
