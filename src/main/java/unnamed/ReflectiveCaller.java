/*
 * A subclass supplies call; checkArguments only compares the argument count with parameterTypes,
 * not the arguments' types.
 */
package unnamed;

import java.lang.reflect.Member;
import java.lang.reflect.Type;

/** kotlin-reflect's CallerImpl: calls a Java member with arguments of the given types. */
public abstract class ReflectiveCaller {
    /**
     * The reflected field, method or constructor that call acts on.
     */
    public final Member member;
    public final Class returnType;
    public final Type[] parameterTypes;

    public ReflectiveCaller(Member member, Class returnType, Type[] parameterTypes) {
        this.member = member;
        this.returnType = returnType;
        this.parameterTypes = parameterTypes;
    }

    public abstract Object call(Object[] args) throws IllegalAccessException;

    public void checkArguments(Object[] args) {
        checkArgumentCount(args.length);
    }

    /**
     * For two parameter types and three arguments this throws "Callable expects 2 arguments, but 3
     * were provided."
     */
    public void checkArgumentCount(int count) {
        if (count != this.parameterTypes.length) {
            throw new IllegalArgumentException("Callable expects " + this.parameterTypes.length + " arguments, but " + count + " were provided.");
        }
    }
}
