/*
 * A list that also exposes element lookup, a descriptor, appends and keys.
 */
package unnamed;

import java.util.List;

public interface SequenceView extends List {
   ElementData elementAt(int index);

   SequenceSnapshot getDescriptor();

   void addItem(ItemData item);

   List getKeys();
}
