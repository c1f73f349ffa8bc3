package unnamed;

import java.util.List;

/** Renamed kotlin-reflect FunctionDescriptor: a function and its value parameters. */
public interface FunctionDescriptor {
    List getValueParameters();
}
