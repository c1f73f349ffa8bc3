/*
 * Reflection-side view of a class declaration: its JVM and simple names, its abstract and final
 * flags, supertypes, type parameters and members, plus an identity test through isSameAs.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ClassDescriptorInfo extends DeclarationInfo, Annotated, ContainerInfo {
    boolean isSameAs(Object other);

    boolean isAbstract();

    String getJvmName();

    List getSuperTypes();

    List getTypeParameters();

    @Override // java.lang.Object
    int hashCode();

    String getClassName();

    boolean isFinal();

    Collection getMembers();
}
