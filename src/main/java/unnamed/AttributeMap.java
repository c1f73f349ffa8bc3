/*
 * Wraps an insertion-ordered map of TypeQualifiers values and derives a new wrapper. Each value in
 * the new wrapper keeps the first three fields of its original and passes true for the last two
 * constructor arguments.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.MapsKt;

public final class AttributeMap {
    /**
     * The map is stored as passed, not copied, so later changes made through the caller's
     * reference show up here.
     */
    public final LinkedHashMap entries;

    public AttributeMap(LinkedHashMap entries) {
        this.entries = entries;
    }

    // Copies every entry with both trailing flags set
    public final AttributeMap copyMarked() {
        LinkedHashMap linkedHashMap = this.entries;
        // Presized with mapCapacity of the source size so filling it needs no rehash; iteration
        // keeps the source's key order.
        LinkedHashMap copy = new LinkedHashMap(MapsKt.mapCapacity(linkedHashMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object key = entry.getKey();
            TypeQualifiers v = (TypeQualifiers) entry.getValue();
            // Values are rebuilt rather than mutated, so the receiver's map and its TypeQualifiers
            // objects stay as they were; keys are shared.
            copy.put(key, new TypeQualifiers(v.nullability, v.mutability, v.definitelyNotNull, true, true));
        }
        return new AttributeMap(copy);
    }
}
