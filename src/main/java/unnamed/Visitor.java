package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Each method takes the Name that the written or read value belongs to.
 */
public interface Visitor {
   void reset();

   void write(Name name, ClassLiteral value);

   ArrayEntryVisitor read(Name name);

   Visitor withContext(ClassId classReference, Name name);

   void writeTo(Name name, ClassId classReference, Name entryName);

   void writeValue(Name name, Object value);
}
