package unnamed;

import androidx.collection.SimpleArrayMap;

/**
 * androidx's ArrayMap storage, on SimpleArrayMap: keysAndValues is its key/value
 * array with keys at even and values at odd indexes, size its entry count.
 */
public class ArrayMapStore extends SimpleArrayMap<Object, Object> {
    /** A copy of the entries, interleaved: key 0, value 0, key 1, value 1, ... */
    public Object[] getKeysAndValues() {
        int size = size();
        Object[] array = new Object[size << 1];
        for (int i = 0; i < size; i++) {
            array[i << 1] = keyAt(i);
            array[(i << 1) + 1] = valueAt(i);
        }
        return array;
    }

    public int getSize() {
        return size();
    }
}
