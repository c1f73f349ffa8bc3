package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * The generation session of the LiteRT-LM cache warm-up (kind 5, the only kind built): nothing is
 * to be done when its test generation begins.
 */
public final class ChannelBuilder implements Function0 {
    public final int kind;

    public ChannelBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
