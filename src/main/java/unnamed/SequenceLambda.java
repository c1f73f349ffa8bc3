package unnamed;

import java.nio.file.Path;

import kotlin.jvm.functions.Function1;

/** The thermal scan's sequence steps: kind 19 maps a directory entry to its file name, kind 20 keeps names starting with "thermal_zone". */
public final class SequenceLambda implements Function1 {
    public final int kind;

    public SequenceLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        switch (kind) {
            case 19:
                return ((Path) value).getFileName().toString();
            case 20:
                return ((String) value).startsWith("thermal_zone");
            default:
                throw new IllegalStateException("unknown kind " + kind);
        }
    }
}
