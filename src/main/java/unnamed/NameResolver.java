package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/** Looks declarations up by name in a kotlin-reflect scope: resolve for the name itself, resolveMember for members under it. */
public interface NameResolver {
    Object resolve(Name name);

    Object resolveMember(Name name);
}
