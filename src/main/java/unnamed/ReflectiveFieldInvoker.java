/*
 * Wraps a reflective Field call whose behaviour on invoke depends on a variant code. Variant 1
 * checks the argument count and then calls with the first argument, or null when there is none;
 * every other variant defers to FieldCaller.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldInvoker extends FieldCaller {
    public final int variant;

    public ReflectiveFieldInvoker(Field field) {
        super(field, true);
        // This constructor always uses variant 0 and requiresInstance true, so invoke always takes
        // the default branch.
        this.variant = 0;
        field.getClass();
    }

    @Override
    public void invoke(Object[] args) {
        switch (this.variant) {
            case 1:
                checkArgumentCount(args.length);
                // The null fallback only matters if checkArgumentCount accepts zero arguments.
                callWith(args.length == 0 ? null : args[0]);
                break;
            default:
                super.invoke(args);
                break;
        }
    }

    public ReflectiveFieldInvoker(Field field, boolean requiresInstance, int variant) {
        super(field, requiresInstance);
        this.variant = variant;
    }
}
