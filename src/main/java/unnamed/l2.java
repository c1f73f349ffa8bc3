package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** Renamed kotlin-reflect Annotations (an iterable of annotation descriptors); EMPTY has none. */
public interface l2 extends Iterable<Object> {
    l2 EMPTY = new l2() {
        @Override
        public boolean isEmpty() {
            return true;
        }

        @Override
        public Iterator<Object> iterator() {
            return Collections.emptyIterator();
        }
    };

    boolean isEmpty();
}
