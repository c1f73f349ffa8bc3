package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue;

/**
 * Each method takes the Name that the written or read value belongs to.
 */
public interface Visitor {
   void reset();

   void write(Name name, ClassLiteralValue value);

   AnnotationArrayArgumentVisitor read(Name name);

   Visitor withContext(ClassId classReference, Name name);

   void writeTo(Name name, ClassId classReference, Name entryName);

   void writeValue(Name name, Object value);
}
