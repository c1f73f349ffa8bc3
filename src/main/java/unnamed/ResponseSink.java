package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Where the text of a chat generation in the inference service goes, piece by piece (to the client
 * as MSG_TEXT): the Function1 the service's generate continuation keeps.
 */
public interface ResponseSink extends Function1 {
}
