/*
 * Reads the annotations stored among a TypeAttributes' entries. One static accessor holds the id
 * of the slot for AnnotationsTypeAttribute, built from that class's qualified name, and
 * getAnnotations looks that id up in the attributes' arrayMap.
 */
package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.AnnotationsTypeAttribute;

/**
 * kotlin-reflect AnnotationsTypeAttributeKt over TypeAttributes: annotationsAttribute is the accessor of the
 * AnnotationsTypeAttribute slot, delegatedProperties its delegated property, getAnnotations the attributes'
 * annotations (Annotations.EMPTY without an AnnotationsTypeAttribute).
 */
public final class AnnotationsTypeAttributeKt {
    /**
     * The id is computed once, when the class is initialised, so every lookup through this
     * accessor uses the same slot.
     */
    public static final NullableArrayMapAccessor annotationsAttribute = new NullableArrayMapAccessor(TypeAttributes.idOf(Reflection.factory.getOrCreateKotlinClass(AnnotationsTypeAttribute.class).getQualifiedName()));
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(AnnotationsTypeAttributeKt.class, "annotationsAttribute", "getAnnotationsAttribute(Lunnamed/TypeAttributes;)Lkotlin/reflect/jvm/internal/impl/types/AnnotationsTypeAttribute;", 1)};

    private AnnotationsTypeAttributeKt() {
    }

    public static Annotations getAnnotations(TypeAttributes attributes) {
        // The lookup must use the accessor's id; any other id would find no entry or an entry of
        // another type, and this cast would then fail.
        AnnotationsTypeAttribute attribute = (AnnotationsTypeAttribute) attributes.arrayMap.get(annotationsAttribute.id);
        return attribute == null ? Annotations.Companion.getEMPTY() : attribute.getAnnotations();
    }
}
