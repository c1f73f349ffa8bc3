package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType;

/** kotlin-reflect's signature enhancement builder: the qualifiers of one function's parameters and return type. */
public final class OpBuilder {
    /** One (type name, qualifiers) pair per parameter, in order. */
    public final List<Pair<String, List<QualifierPresets>>> parameters = new ArrayList<>();
    /** The return type and its qualifiers; null until set. */
    public Pair<String, List<QualifierPresets>> returnType;

    public void parameter(String type, QualifierPresets... qualifiers) {
        this.parameters.add(new Pair<>(type, Arrays.asList(qualifiers)));
    }

    public void returns(String type, QualifierPresets... qualifiers) {
        this.returnType = new Pair<>(type, Arrays.asList(qualifiers));
    }

    public void returnsPrimitive(JvmPrimitiveType kind) {
        this.returnType = new Pair<>(kind.getJavaKeywordName(), Collections.emptyList());
    }
}
