package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/** kotlin-metadata lambdas: PAIR_FORMATTER renders an annotation argument pair as "name = value". */
public final class Lambdas {
    public static final Function1 PAIR_FORMATTER = new Function1() {
        @Override
        public Object invoke(Object pair) {
            Pair p = (Pair) pair;
            return p.getFirst() + " = " + p.getSecond();
        }
    };

    private Lambdas() {
    }
}
