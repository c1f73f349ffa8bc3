package unnamed;

import java.util.Set;

/** A JVM method descriptor with the indices of its parameters that are passed as boxed value classes. */
public final class DescriptorWithBoxedParameters {
    /** The method descriptor, e.g. "(ILjava/lang/String;)V". */
    public final String descriptor;
    /** Indices of the parameters whose value-class type is passed boxed ("Lpkg/Name;"). */
    public final Set boxedParameterIndices;

    public DescriptorWithBoxedParameters(String descriptor, Set boxedParameterIndices) {
        this.descriptor = descriptor;
        this.boxedParameterIndices = boxedParameterIndices;
    }
}
