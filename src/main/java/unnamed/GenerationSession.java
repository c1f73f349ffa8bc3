package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Renamed kotlin.jvm.functions.Function0 (a no-argument callback or lazy value). Its one method goes
 * by invoke, create, compute, buildRequest, collect and begin in different files: implement any one
 * of the first five, call any of the six.
 */
public interface GenerationSession extends Function0<Object> {
    // Each default hands on to the next name, round to invoke, so calling any name reaches the one
    // that the implementation overrides.
    @Override
    default Object invoke() {
        return create();
    }

    default Object create() {
        return compute();
    }

    default Object compute() {
        return buildRequest();
    }

    default Object buildRequest() {
        return collect();
    }

    default Object collect() {
        return invoke();
    }

    /** Runs the callback (the name the engines use when a generation starts). */
    default Object begin() {
        return invoke();
    }
}
