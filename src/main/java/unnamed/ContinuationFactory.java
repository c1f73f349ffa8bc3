package unnamed;

import java.util.List;

/** LiteRT-LM's ToolManager: the tools a conversation may call (the provider registers none). */
public final class ContinuationFactory {
    public final List<?> tools;

    public ContinuationFactory(List<?> tools) {
        tools.getClass();
        this.tools = tools;
    }
}
