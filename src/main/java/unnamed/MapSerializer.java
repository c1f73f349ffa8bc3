package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Encodes a map as one flat element sequence: entry k puts its text key at index 2k and its value
 * at 2k+1.
 */
public final class MapSerializer extends CollectionCodec {
   public final MapDescriptor descriptor = new MapDescriptor(TextSerializer.descriptor, ValueSerializer.descriptor);

   public MapSerializer() {
      super();
   }

   @Override
   public final Object newBuilder() {
      // LinkedHashMap keeps entries in decoding order.
      return new LinkedHashMap();
   }

   @Override
   public final int checkInit(Object builder) {
      AbstractMap map = (LinkedHashMap) builder;
      map.getClass();
      // Each entry takes two element indices, so a builder holding 3 entries reports 6.
      return map.size() * 2;
   }

   @Override
   public final Iterator entryIterator(Object collection) {
      Map map = (Map) collection;
      map.getClass();
      return map.entrySet().iterator();
   }

   @Override
   public final int entryCount(Object collection) {
      Map map = (Map) collection;
      map.getClass();
      return map.size();
   }

   @Override
   public final void readEntry(EntryDecoder decoder, int index, Object builder) {
      Map map = (Map) builder;
      ValueSerializer valueSerializer = ValueSerializer.INSTANCE;
      map.getClass();
      TextSerializer keySerializer = TextSerializer.INSTANCE;
      MapDescriptor mapDescriptor = this.descriptor;
      Object key = decoder.decodeElement(mapDescriptor, index, keySerializer);
      // The decoder must hand back the index right after the key. Any other index is rejected,
      // with both indices in the message.
      int valueIndex = decoder.nextIndex(mapDescriptor);
      if (valueIndex == index + 1) {
         Object value;
         // A repeated key replaces the earlier value through put.
         if (map.containsKey(key) && !(ValueSerializer.descriptor.kind instanceof PrimitiveCategory)) {
            MapAccess.requireValue(map, key);
            value = decoder.decodeElement(mapDescriptor, valueIndex, valueSerializer);
         } else {
            value = decoder.decodeElement(mapDescriptor, valueIndex, valueSerializer);
         }

         map.put(key, value);
      } else {
         Logger2.invalidArgument(ViewFactory.formatIndices("Value must follow key in a map, index for key: ", index, valueIndex, ", returned index for value: "));
      }

   }

   @Override
   public final Object toBuilder(Object collection) {
      throw null;
   }

   @Override
   public final FormatDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final Object build(Object builder) {
      LinkedHashMap map = (LinkedHashMap) builder;
      map.getClass();
      return map;
   }

   @Override
   public final void serialize(OutputEncoder encoder, Object value) {
      this.entryCount(value);
      // The encoder must be a JsonWriterState; any other encoder fails the cast.
      OutputEncoder writer = (JsonWriterState) encoder;
      MapDescriptor mapDescriptor = this.descriptor;
      mapDescriptor.getClass();
      StructureWriter structure = writer.beginStructure(mapDescriptor);
      Iterator iterator = this.entryIterator(value);
      int index = 0;

      while (iterator.hasNext()) {
         Map.Entry entry = (Map.Entry) iterator.next();
         Object key = entry.getKey();
         Object entryValue = entry.getValue();
         // For the second entry the key is at index 2, the value at 3, and the next key at 4.
         int valueIndex = index + 1;
         TextSerializer keySerializer = TextSerializer.INSTANCE;
         JsonWriterState state = (JsonWriterState) structure;
         state.encodeElement(mapDescriptor, index, keySerializer, key);
         index += 2;
         state.encodeElement(mapDescriptor, valueIndex, ValueSerializer.INSTANCE, entryValue);
      }

      structure.endStructure(mapDescriptor);
   }
}
