package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Orders outbox files by last change, ties by name: kind 15 newest first (pruning keeps the head of
 * the list), any other kind (16, sending) oldest first.
 */
public final class FileComparator implements Comparator<File> {
    public final int kind;

    public FileComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(File left, File right) {
        int order = Long.compare(left.lastModified(), right.lastModified());
        if (order == 0) {
            order = left.getName().compareTo(right.getName());
        }
        return this.kind == 15 ? -order : order;
    }
}
