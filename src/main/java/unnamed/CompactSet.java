/*
 * A mutable set whose storage form follows its size, which is kept in mode: nothing at 0, the bare
 * element at 1, an Object array for 2 to 4, and a LinkedHashSet from 5 on. add, contains and
 * iterator each branch on mode the same way and cast elements to the matching type, so mode and
 * elements must always change together. add only ever moves to a larger form, clear drops straight
 * back to empty, and every form keeps insertion order, so iteration follows the order of adds.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.AbstractMutableSet;
import kotlin.jvm.internal.ArrayIteratorKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

// Keeps one element directly, up to four in an array and more in a LinkedHashSet.
public final class CompactSet extends AbstractMutableSet {
    /**
     * Element count; it also tells the other methods how to read elements, so it must equal the
     * number of stored values.
     */
    public int mode;
    public Object elements;
    public static final int MODE_EMPTY = 0;
    private static final int MODE_SINGLETON = 1;
    /**
     * Count from which elements holds a Set instead of an array.
     */
    private static final int MODE_HASHSET = 5;

    public CompactSet(int initialCapacity) {
        super();
    }

    @Override
    public final boolean add(Object element) {
        int size = this.mode;
        if (size != 0) {
            Object current = this.elements;
            int i = 0;
            if (size == MODE_SINGLETON) {
                if (Intrinsics.areEqual(current, element)) {
                    return false;
                }
                // Second distinct element: the lone value and the new one become a two-slot array,
                // and the increment at the end makes mode 2.
                this.elements = new Object[]{this.elements, element};
            } else if (size < MODE_HASHSET) {
                Object[] array = (Object[]) current;
                if (ArraysKt.indexOf(array, element) >= 0) {
                    return false;
                }
                int count = this.mode;
                Object updated;
                // The array is full at four; for example, adding a fifth distinct element copies
                // the four into a LinkedHashSet sized by mapCapacity(4), appends the new one, and
                // mode becomes 5.
                if (count == 4) {
                    Object[] copy = Arrays.copyOf(array, array.length);
                    LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(copy.length));
                    updated = set;
                    int length = copy.length;
                    for (; i < length; i++) {
                        set.add(copy[i]);
                    }
                    set.add(element);
                } else {
                    // Below four, the array grows by one slot and the new element goes in the last
                    // slot, keeping insertion order.
                    Object[] copy = Arrays.copyOf(array, count + 1);
                    updated = copy;
                    copy[copy.length - 1] = element;
                }
                this.elements = updated;
            } else {
                // From five on, the set rejects duplicates itself, and the early return keeps mode
                // from counting them.
                if (!TypeIntrinsics.asMutableSet(current).add(element)) {
                    return false;
                }
            }
        } else {
            this.elements = element;
        }
        // Reached only after a real insertion, because every duplicate path returns false first.
        this.mode++;
        return true;
    }

    @Override
    public final void clear() {
        this.elements = null;
        this.mode = MODE_EMPTY;
    }

    @Override
    public final boolean contains(Object element) {
        int size = this.mode;
        if (size == 0) {
            return false;
        }
        Object current = this.elements;
        if (size == MODE_SINGLETON) {
            return Intrinsics.areEqual(current, element);
        }
        if (size < MODE_HASHSET) {
            return ArraysKt.indexOf((Object[]) current, element) >= 0;
        }
        return ((Set) current).contains(element);
    }

    // Number of elements, which also decides how they are stored.
    @Override
    public final int getSize() {
        return this.mode;
    }

    @Override
    public final Iterator iterator() {
        int size = this.mode;
        if (size == 0) {
            return Collections.EMPTY_SET.iterator();
        }
        Object current = this.elements;
        if (size == MODE_SINGLETON) {
            return new SingletonIterator(1, current);
        }
        if (size < MODE_HASHSET) {
            return ArrayIteratorKt.iterator((Object[]) current);
        }
        return TypeIntrinsics.asMutableSet(current).iterator();
    }
}
