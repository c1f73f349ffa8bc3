package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

/**
 * Maps builtin property names to the JVM member names that implement them.
 */
public abstract class SpecialPropertyMappings {
    public static final Map signatureToName;
    public static final Set names;
    public static final Set classIds;
    public static final LinkedHashMap overrideNames;

    static {
        // Eleven pairs, each pairing a qualified property name with its JVM name. For example,
        // Map.keys maps to keySet, Map.entries to entrySet, and every array "size" maps to
        // "length".
        Pair[] pairs = new Pair[11];
        UnsafeQualifiedName enumType = BuiltinNames.enumType;
        QualifiedName enumNameProperty = enumType.child(Identifier.identifier("name")).toSafe();
        Identifier nameProperty = BuiltinNameConstants.NAME;
        pairs[0] = new Pair(enumNameProperty, nameProperty);
        QualifiedName enumOrdinalProperty = enumType.child(Identifier.identifier("ordinal")).toSafe();
        Identifier ordinalName = Identifier.identifier("ordinal");
        pairs[1] = new Pair(enumOrdinalProperty, ordinalName);
        QualifiedName collectionSize = QualifiedNames.child(BuiltinNames.collection, "size");
        Identifier sizeName = Identifier.identifier("size");
        pairs[2] = new Pair(collectionSize, sizeName);
        QualifiedName mapType = BuiltinNames.map;
        QualifiedName mapSize = QualifiedNames.child(mapType, "size");
        Identifier mapSizeName = Identifier.identifier("size");
        pairs[3] = new Pair(mapSize, mapSizeName);
        QualifiedName charSequenceLength = BuiltinNames.charSequence.child(Identifier.identifier("length")).toSafe();
        Identifier lengthName = Identifier.identifier("length");
        pairs[4] = new Pair(charSequenceLength, lengthName);
        QualifiedName mapKeys = QualifiedNames.child(mapType, "keys");
        Identifier keySetName = Identifier.identifier("keySet");
        pairs[5] = new Pair(mapKeys, keySetName);
        QualifiedName mapValues = QualifiedNames.child(mapType, "values");
        Identifier valuesName = Identifier.identifier("values");
        pairs[6] = new Pair(mapValues, valuesName);
        QualifiedName mapEntries = QualifiedNames.child(mapType, "entries");
        Identifier entrySetName = Identifier.identifier("entrySet");
        pairs[7] = new Pair(mapEntries, entrySetName);
        QualifiedName arraySize = QualifiedNames.child(BuiltinNames.array, "size");
        Identifier arrayLengthName = Identifier.identifier("length");
        pairs[8] = new Pair(arraySize, arrayLengthName);
        QualifiedName primitiveArraySize = QualifiedNames.child(BuiltinNames.primitiveArray, "size");
        Identifier primitiveArrayLengthName = Identifier.identifier("length");
        pairs[9] = new Pair(primitiveArraySize, primitiveArrayLengthName);
        QualifiedName unsignedArraySize = QualifiedNames.child(BuiltinNames.unsignedArray, "size");
        Identifier unsignedArrayLengthName = Identifier.identifier("length");
        pairs[10] = new Pair(unsignedArraySize, unsignedArrayLengthName);
        signatureToName = MapUtils.mapOf(pairs);
        Iterable<Map.Entry> iterableEntrySet = signatureToName.entrySet();
        ArrayList pair = new ArrayList(IterableUtils.sizeOrDefault(iterableEntrySet, 10));
        for (Map.Entry entry : iterableEntrySet) {
            // Keys are reduced to their short name, so Collection.size and Map.size both become
            // "size".
            pair.add(new Pair(((QualifiedName) entry.getKey()).unsafe.shortName(), entry.getValue()));
        }
        // group the getter names by the property's short name
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The "size" group collects size, size, length, length and length from the collection, map
        // and three array pairs.
        for (Pair pair2 : (ArrayList<Pair>) pair) {
            Identifier shortName = (Identifier) pair2.g;
            Object group = linkedHashMap.get(shortName);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(shortName, group);
            }
            ((List) group).add((Identifier) pair2.f);
        }
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(MapUtils.capacity(linkedHashMap.size()));
        for (Map.Entry entry2 : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object obj = entry2.getKey();
            Iterable iterable2 = (Iterable) entry2.getValue();
            iterable2.getClass();
            // Duplicates are removed per group, so the "size" group shrinks to the two distinct
            // names size and length.
            linkedHashMap2.put(obj, CollectionUtils.toList(CollectionUtils.toMutableSet(iterable2)));
        }
        overrideNames = linkedHashMap2;
        Collection linkedHashSet = new LinkedHashSet();
        for (Map.Entry entry3 : (Set<Map.Entry>) signatureToName.entrySet()) {
            String str = JavaClassMapping.prefix;
            ClassIdentifier javaClass = JavaClassMapping.mapKotlinToJava(((QualifiedName) entry3.getKey()).parent().unsafe);
            javaClass.getClass();
            linkedHashSet.add(javaClass.asQualifiedName().child((Identifier) entry3.getValue()));
        }
        // Holds the full qualified property names, which are the keys of signatureToName.
        classIds = signatureToName.keySet();
        Iterable iterable3 = classIds;
        ArrayList arrayList2 = new ArrayList(IterableUtils.sizeOrDefault(iterable3, 10));
        Iterator it = iterable3.iterator();
        while (it.hasNext()) {
            arrayList2.add(((QualifiedName) it.next()).unsafe.shortName());
        }
        // Contains the distinct short property names: name, ordinal, size, length, keys, values
        // and entries. That is seven entries from eleven pairs.
        names = CollectionUtils.toSet(arrayList2);
    }
}
