/*
 * Classifies Kotlin declaration descriptors by their value-class representation. isInlineClassType
 * accepts class descriptors whose representation is an InlineClassRepresentation.
 * isInlineOrValueClass also accepts a MultiFieldValueClassRepresentation. The static initializer
 * sets DEFAULT_FLAGS to 0 and builds qualified names for JvmInline and JvmName.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.InlineClassRepresentation;
import kotlin.reflect.jvm.internal.impl.descriptors.MultiFieldValueClassRepresentation;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;

public abstract class InlineClassChecks {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        FqName jvmInline = new FqName("kotlin.jvm.JvmInline");
        jvmInline.parent();
        Name shortName = jvmInline.shortName();
        FqName.Companion.topLevel(shortName).asString();
        new FqName("kotlin.jvm.JvmName");
    }

    public static boolean isInlineClassType(DeclarationDescriptor type) {
        // Anything that is not a ClassDescriptor, null included, yields false before the
        // representation is read.
        return type instanceof ClassDescriptor && (((ClassDescriptor) type).getValueClassRepresentation() instanceof InlineClassRepresentation);
    }

    public static boolean isInlineOrValueClass(DeclarationDescriptor type) {
        // Runs the inline check first, so the multi-field test is reached only for descriptors
        // that are not inline.
        return isInlineClassType(type) || ((type instanceof ClassDescriptor) && (((ClassDescriptor) type).getValueClassRepresentation() instanceof MultiFieldValueClassRepresentation));
    }
}
