package unnamed;

import java.lang.reflect.Field;
import kotlin.reflect.full.IllegalCallableAccessException;

/** kotlin-reflect's field getter caller: reads the field, from the receiver when requiresInstance. */
public class FieldCaller {
    public final Field field;
    public final boolean requiresInstance;

    public FieldCaller(Field field, boolean requiresInstance) {
        this.field = field;
        this.requiresInstance = requiresInstance;
    }

    /** Reads the field for args (the receiver, when requiresInstance). */
    public void invoke(Object[] args) {
        checkArgumentCount(args.length);
        callWith(this.requiresInstance ? args[0] : null);
    }

    public void checkArgumentCount(int count) {
        int expected = this.requiresInstance ? 1 : 0;
        if (count != expected) {
            throw new IllegalArgumentException("Callable expects " + expected + " arguments, but " + count + " were provided.");
        }
    }

    /** The field's value in receiver (null for a static field). */
    public Object callWith(Object receiver) {
        try {
            return this.field.get(receiver);
        } catch (IllegalAccessException e) {
            throw FieldCaller.<RuntimeException>sneakyThrow(new IllegalCallableAccessException(e));
        }
    }

    /** Throws error as it is (kotlin-reflect throws the checked IllegalCallableAccessException unchecked). */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable error) throws T {
        throw (T) error;
    }
}
