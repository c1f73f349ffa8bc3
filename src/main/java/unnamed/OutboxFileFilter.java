package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Picks the finished reports of an outbox directory: regular files named *.json (a *.json.tmp still
 * being written is left out). The kind names the call site (0 sending, 1 pruning, 2 the sensor
 * outbox, 5 the verification outbox); every kind filters the same way.
 */
public final class OutboxFileFilter implements FileFilter {
    public final int kind;

    public OutboxFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".json");
    }
}
