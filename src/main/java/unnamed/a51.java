package unnamed;

import java.util.Collection;

/**
 * Renamed kotlin-reflect TypeSystemContext, the members the type checker copies call: M isClassType, D0
 * isMarkedNullable, t0 isDefinitelyNotNullType, K isNothing, e isStubType, d0 typeConstructor, b0 supertypes,
 * J areEqualTypeConstructors.
 */
public interface a51 {
    boolean M(iw0 type);

    boolean D0(iw0 type);

    boolean t0(iw0 type);

    boolean K(iw0 type);

    boolean e(iw0 type);

    x31 d0(iw0 type);

    Collection b0(x31 constructor);

    boolean J(x31 first, x31 second);
}
