package unnamed;

import java.util.List;

/**
 * Renamed kotlin-reflect KFunctionImpl as its descriptor helpers see it: g = isSuspend, p = caller (a = its JVM
 * parameter types), valueParameters = its parameters (ou0).
 */
public interface nu0 {
    boolean g();

    Caller p();

    List valueParameters();

    /** Renamed kotlin-reflect Caller: a = parameterTypes (java.lang.reflect.Type). */
    interface Caller {
        List a();
    }
}
