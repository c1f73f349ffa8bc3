package unnamed;

import java.util.List;

/** LiteRT-LM's ToolManager: the tools a conversation may call (the provider registers none). */
public final class ToolManager {
    public final List<?> tools;

    public ToolManager(List<?> tools) {
        tools.getClass();
        this.tools = tools;
    }
}
