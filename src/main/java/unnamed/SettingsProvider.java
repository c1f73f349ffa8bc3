/*
 * Deferred computation that, each time it is invoked, builds type attributes from baseOptions and
 * hands them with scope to the context's invoker, returning that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public final class SettingsProvider implements Function0 {

    public final RequestContext context;
    public final TypeParameterDescriptor scope;
    public final JavaTypeAttributes baseOptions;
    public final ClassLikeDescriptor modelState;
    public final JavaClassifierType dispatcher;

    public SettingsProvider(RequestContext context, TypeParameterDescriptor scope, JavaTypeAttributes baseOptions, ClassLikeDescriptor modelState, JavaClassifierType dispatcher) {
        this.context = context;
        this.scope = scope;
        this.baseOptions = baseOptions;
        this.modelState = modelState;
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke() {
        // context.invoker is cast on every call, so a value of another type fails here with
        // ClassCastException.
        Invoker invoker = (Invoker) context.invoker;
        // Read on every invoke, so the result reflects modelState at call time, not at
        // construction.
        ModelConfig config = modelState.getRawType();
        // Two nested copies of baseOptions. The inner one takes the model config's parameters, or
        // null when getRawType returns null. The outer one adds dispatcher.isRaw().
        return invoker.invoke(scope, JavaTypeAttributes.copy(JavaTypeAttributes.copy(baseOptions, null, false, null, config != null ? config.getParameters() : null, 31), null, dispatcher.isRaw(), null, null, 59));
    }
}
