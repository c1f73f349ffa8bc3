package unnamed;

/**
 * Each method takes the EntryName that the written or read value belongs to.
 */
public interface Visitor {
   void reset();

   void write(EntryName name, ClassLiteral value);

   ArrayEntryVisitor read(EntryName name);

   Visitor withContext(ClassReference classReference, EntryName name);

   void writeTo(EntryName name, ClassReference classReference, EntryName entryName);

   void writeValue(EntryName name, Object value);
}
