package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName;
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull;

/**
 * kotlin-reflect's lambdas of NotFoundClasses; the owner is a ModuleDownloader of kind 10
 * (primary: storage, secondary: the module, tertiary: packages by name, quaternary: classes by
 * request). Kind 0: for a package name (FqName), its empty package fragment. Kind 1: for a
 * ClassRequestKey, the placeholder descriptor of a class that could not be found, inside its outer
 * class or its package.
 */
public final class ClassLookupTask implements Function1 {
    public final ModuleDownloader owner;
    public final int kind;

    public ClassLookupTask(ModuleDownloader owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object key) {
        if (this.kind == 0) {
            return new EmptyPackage((ModuleDescriptor) this.owner.secondary, (FqName) key);
        }
        ClassRequestKey request = (ClassRequestKey) key;
        ClassId id = request.classId;
        if (id.isLocal()) {
            throw new UnsupportedOperationException("Unresolved local class: " + id);
        }
        List counts = request.typeParameterCounts;
        ClassId outer = id.getOuterClassId();
        // A nested class lives in its outer class, which takes the remaining counts.
        Object container = outer != null
                ? this.owner.findClassDescriptor(outer, new ArrayList(counts.subList(Math.min(1, counts.size()), counts.size())))
                : ((MemoizedFunctionToNotNull) this.owner.tertiary).invoke(id.getPackageFqName());
        int typeParameterCount = counts.isEmpty() ? 0 : ((Number) counts.get(0)).intValue();
        return new MissingClass(container, request.classId, id.isNestedClass(), typeParameterCount);
    }

    /** kotlin-reflect's EmptyPackageFragmentDescriptor: a package of the module that declares nothing. */
    public static final class EmptyPackage {
        public final ModuleDescriptor module;
        public final FqName fqName;

        public EmptyPackage(ModuleDescriptor module, FqName fqName) {
            this.module = module;
            this.fqName = fqName;
        }
    }

    /**
     * kotlin-reflect's NotFoundClasses.MockClassDescriptor: a final class with type parameters
     * T0, T1, ..., no members, no annotations and kotlin.Any as its only supertype.
     */
    public static final class MissingClass implements ClassDescriptorInfo {
        public final Object container;
        public final ClassId classId;
        public final boolean isInner;
        public final int typeParameterCount;

        public MissingClass(Object container, ClassId classId, boolean isInner, int typeParameterCount) {
            this.container = container;
            this.classId = classId;
            this.isInner = isInner;
            this.typeParameterCount = typeParameterCount;
        }

        @Override
        public boolean isSameAs(Object other) {
            return this == other;
        }

        @Override
        public boolean isAbstract() {
            return false;
        }

        @Override
        public String getJvmName() {
            return JvmClassName.internalNameByClassId(this.classId);
        }

        @Override
        public List getSuperTypes() {
            return Collections.singletonList(ClassId.topLevel(new FqName("kotlin.Any")));
        }

        @Override
        public List getTypeParameters() {
            List<Name> parameters = new ArrayList<>();
            for (int i = 0; i < this.typeParameterCount; i++) {
                parameters.add(Name.identifier("T" + i));
            }
            return parameters;
        }

        @Override
        public String getClassName() {
            return this.classId.getShortClassName().asString();
        }

        @Override
        public boolean isFinal() {
            return true;
        }

        @Override
        public Collection getMembers() {
            return Collections.emptyList();
        }

        @Override
        public List getAnnotations() {
            return Collections.emptyList();
        }

        @Override
        public String toString() {
            return "class " + this.classId.getShortClassName() + " (not found)";
        }
    }
}
